package com.albevel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
