package com.norvaro.touying.dlnaplayertest;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
