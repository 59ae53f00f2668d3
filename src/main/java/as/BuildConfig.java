package as;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";// The value of build type
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.map.common";// Module package's name
  public static final String REVERSE_LOCATION_URL = "https://poi.map.example/poiservice";// The base url of the reverse location search
  public static final boolean SHOWLOG = false;
  public static final boolean DEBUG = false;// Module debug mode
}
