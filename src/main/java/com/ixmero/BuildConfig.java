package com.ixmero;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
