package dramero.github.io.trendingreader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.freedom.read";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kushichang";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "3.3.1";
  public static final String WEB_URL = "http://www.coolapk.com";
}
