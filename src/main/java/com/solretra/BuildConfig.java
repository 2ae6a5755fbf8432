package com.solretra;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
