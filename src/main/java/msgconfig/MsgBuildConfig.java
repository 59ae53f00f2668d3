/*
 * Fixed build constants for this library package: a release, non-debug build type and two flavor
 * names.
 */
package msgconfig;

public final class MsgBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.msg";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR_HH = "hh";

  public static final String FLAVOR_KF = "kf";
}
