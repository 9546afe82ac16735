package de.talnolor.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
    public final static String APPLICATION_ID = "de.talnolor.android.vvw";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "vvwProd";
    public final static int VERSION_CODE = 1000032;
    public final static String VERSION_NAME = "4.0.14b (32)";
    // Fields from product flavor: vvwProd
    public final static String FLAVOR_customer = "vvw";
    public final static String FLAVOR_server = "prod";
    public final static String BUILD_FLAVOR_NAME = "vvw-prod";
    public final static String BUILD_GIT_COMMIT = "d67108e2ebcd9f6116ba9512b350c6e1bd8e552b";
    public final static String BUILD_YEAR = "2017";
    public final static String BUILD_VERSION_LABEL = "VVW ";
    public final static String BUILD_VERSION_LABEL_FULL = "VVW vvw-prod";
    public final static String BUILD_DEVELOP_INFO = "";
}
