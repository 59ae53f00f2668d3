/*
 * Identifies the device's system build so that StatusBarCompat can pick a status bar
 * implementation. The MIUI and EMUI checks load the system build.prop into a Properties object and
 * look for vendor keys, while the Flyme check reads Build.DISPLAY. No check caches its result, so
 * each call repeats its work.
 */
package com.kf.universal.pay.biz.statusbar;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class SystemDetective {

    /**
     * isMiui reports true when any one of these three MIUI keys is present in build.prop.
     */
    public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_STORAGE_PROP      = "ro.miui.internal.storage";
    public static final String EMUI_API_LEVEL_PROP    = "ro.build.hw_emui_api_level";

    public static boolean isMiui() {
        boolean miuiEnable = false;
        FileInputStream fileInputStream = null;
        try {
            // Environment.getRootDirectory() is the system partition, so this reads the system
            // build.prop. A missing or unreadable file lands in the catch and yields false.
            File file = new File(Environment.getRootDirectory(), "build.prop");
            fileInputStream = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fileInputStream);
            miuiEnable = properties.getProperty(MIUI_VERSION_CODE_PROP) != null
                    || properties.getProperty(MIUI_VERSION_NAME_PROP) != null
                    || properties.getProperty(MIUI_STORAGE_PROP) != null;
        } catch (final Exception e) {
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                // do nothing.
            }
        }
        return miuiEnable;
    }

    public static boolean isFlyme() {
        // Case-sensitive prefix match on the display build string.
        return Build.DISPLAY.startsWith("Flyme");
    }

    // 始终视为 Android M 及以上
    public static boolean isMarshmallow() {
        return true;
    }

    public static boolean isEmui() {
        File file = new File(Environment.getRootDirectory(), "build.prop");
        // Returning early avoids opening a file that is not there; any later read failure also
        // yields false.
        if (!file.exists()) {
            return false;
        }
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            properties.load(fileInputStream);
            return properties.containsKey(EMUI_API_LEVEL_PROP);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
