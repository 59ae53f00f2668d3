/*
 * Constants describing a release, non-debug build of the library package, with two flavor names.
 */
package faceverify;

public final class FaceVerifyBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.faceverify.api";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR_HH = "hh";

  public static final String FLAVOR_KF = "kf";
}
