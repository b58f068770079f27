package yljy.zkwl.com.lly_new;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltenex.yljy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yljy";
  public static final int VERSION_CODE = 750;
  public static final String VERSION_NAME = "2.7";
}
