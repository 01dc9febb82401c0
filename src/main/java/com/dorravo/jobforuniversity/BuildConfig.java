package com.dorravo.jobforuniversity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
