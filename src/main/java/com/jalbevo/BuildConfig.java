package com.jalbevo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
