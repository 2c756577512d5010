package cn.calsato;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.calsato";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "calsato_mi";
  public static final int VERSION_CODE = 230411;
  public static final String VERSION_NAME = "1.2.2412";
  public static final String APP_CHANNEL = "calsato_mi";
}
