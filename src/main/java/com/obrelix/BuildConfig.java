package com.obrelix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
