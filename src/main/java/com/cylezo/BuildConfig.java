package com.cylezo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
