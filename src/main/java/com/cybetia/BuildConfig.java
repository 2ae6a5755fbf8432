package com.cybetia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
