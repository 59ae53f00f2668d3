package df0;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.sdk.poibase";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";

    public static final String POIINFO_URL = "https://poi-info.example";

    public static final String POIINFO_URL_DEBUG = "http://100.69.101.40:8095";

    public static final boolean SHOWLOG = false;

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "5.0.0";
}
