package com.welvoro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
