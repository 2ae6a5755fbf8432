package com.dorlarel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
