package com.didi.map.setting.sdk.business.data;

/**
 * The driver's map settings as one record: what the settings pages show and change, and what is
 * synchronised with the settings server (version {@link #confVersion}).
 */
public class MapSettingData {
    /** Navigation app chosen for orders (package name or the app's own). */
    public String naviType;
    public boolean autoNav;
    public boolean tripAutoNav;
    public int nightMode;
    /** Map direction: 1 heading up (follows the car), 2 north up. */
    public int viewModel = 1;
    public boolean traffic = true;
    public boolean dstGuideLine;
    /** Voice guidance on. */
    public boolean broadCast = true;
    public boolean lightColumn;
    public boolean mjoNavi;
    public boolean voiceAssist;
    public boolean exploreWay;
    /** Route preference, PathPreferenceTypes bit flags. */
    public int pathPreference;
    public int audioFocusStyle;
    public boolean isPlayTtsWhenCall;
    public boolean recordLocation;
    public long confVersion;
    public boolean isUploadSuccess;
}
