package com.calvera.baselibrary;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
