package com.lordebex;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
