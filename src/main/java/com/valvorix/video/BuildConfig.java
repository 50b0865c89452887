package com.valvorix.video;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.watch.me";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "watchmepro";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.0.3";
    public static final String VERSION_PREFIX = "vvq";
    public static final int APPID = 10000052;
    public static final boolean TEST_SERVER = false;
}
