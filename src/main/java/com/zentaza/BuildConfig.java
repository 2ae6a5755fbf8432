package com.zentaza;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
