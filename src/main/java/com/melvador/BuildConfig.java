package com.melvador;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
