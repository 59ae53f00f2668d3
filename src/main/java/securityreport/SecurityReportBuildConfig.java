package securityreport;

/**
 * Build constants for the securityreport api library; this build is release with debugging off.
 */
public final class SecurityReportBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.securityreport.api";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR_HH = "hh";

  public static final String FLAVOR_KF = "kf";
}
