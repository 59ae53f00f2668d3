package com.didi.sdk.foundation.msg_audio_player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.msg_audio_player";
  public static final String BUILD_TYPE = "release";
  // Field from flavor: hh
  public static final String FLAVOR_HH = "hh";
  // Field from flavor: kf
  public static final String FLAVOR_KF = "kf";
}
