package app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.levy.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "levy";
  public static final int VERSION_CODE = 102035202;
  public static final String VERSION_NAME = "2.3.48-402";
  public static final String FLAVOR_INSTANCE = "levy";
  public static final String TEST_EMAIL = "test.user@mail.example";
  public static final String TEST_PASSWORD = "<test-password>";
  public static final boolean RUNNING_UI_TEST = false;
  public static final String TEST_TAGS = "";
  public static final String TEST_SCENARIO = "";
}
