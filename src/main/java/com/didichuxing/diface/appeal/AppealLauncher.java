package com.didichuxing.diface.appeal;

import pw.ApiConfig;
import tf.OneSdkManager;

/**
 * The appeal flow's settings that its pages read: the theme (0-3, the submit button's and the
 * result icon's look) and the face server's API base the appeal talks to (the OneSdk's host with
 * the API path).
 */
public final class AppealLauncher {

    public static int themeStyle = 0;

    public static String sHost = OneSdkManager.buildUrl(ApiConfig.path);

    private AppealLauncher() {
    }
}
