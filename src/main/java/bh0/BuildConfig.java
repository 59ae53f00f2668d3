package bh0;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.weltetor.speech.download";
  public static final String BUILD_TYPE = "release";
}
