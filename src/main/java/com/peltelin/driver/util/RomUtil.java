/*
 * Identifies the device ROM from system properties, read by running getprop, and drives the
 * overlay-permission and notification-permission dialogs. isRom detects the ROM once and caches
 * the name and version in static fields, which the is* checks, getRomName and getRomVersion all
 * share. The overlay flow runs in order: confirming the dialog stores the listener and opens the
 * overlay settings for a result. The activity result is then passed to onOverlayPermissionResult,
 * which calls onGranted if the permission is now granted. Cancelling can lead into the
 * notification dialog, which is shown at most three times because of a stored counter.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import ab0.PrefsStore;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IdentityInfoUtils;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class RomUtil {
    public static final String LOG_TAG = "RomUtil";
    /**
     * Character buffer size for the reader over getprop output.
     */
    public static final int BUFFER_SIZE = 1024;
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_SAMSUNG = "SAMSUNG";
    public static final String ROM_SMARTISAN = "SMARTISAN";

    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_LENOVO = "LENOVO";

    public static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";

    public static final String VIVO_OS_NAME_PROP = "ro.vivo.os.name";

    public static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";

    public static final String MEIZU_SETUP_WIZARD_PROP = "ro.meizu.setupwizard.flyme";

    public static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";

    public static final String BUILD_DISPLAY_ID_PROP = "ro.build.display.id";

    public static final String MIUI_REAL_BLUR_PROP = "ro.miui.has_real_blur";

    public static final String HANDY_MODE_PROP = "ro.miui.has_handy_mode_sf";


    public static final String MIUI_UI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_UI_VERSION_CODE_PROP = "ro.miui.ui.version.code";

    public static final String OPPO_ROM_VERSION_PROP = "ro.build.version.opporom";

    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String VIVO_ROM_VERSION_PROP = "ro.vivo.rom.version";
    public static final String VIVO_OS_VERSION_PROP_2 = "ro.vivo.os.version";
    public static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";





    public static final String GN_SV_VERSION_PROP = "ro.gn.sv.version";
    public static final String HW_EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    public static final String LENOVO_LVP_VERSION_PROP = "ro.lenovo.lvp.version";
    public static final String MEIZU_SETUP_WIZARD_FLYME_PROP = "ro.meizu.setupwizard.flyme";
    public static final String FLYME_PUBLISHED_ALT_PROP = "ro.flyme.published";

    /**
     * Assigned only when the user confirms the overlay dialog. It is not cleared anywhere in this
     * class.
     */
    public static OverlayPermissionListener sOnSuspensionPermissionListener = null;
    /**
     * Null means detection has not yet run; isRom sets it together with romVersion.
     */
    public static String romName = null;
    public static String romVersion = null;


    /**
     * Upper limit for the notification dialog counter stored under REQUEST_COUNT_KEY.
     */
    public static final int MAX_PERMISSION_REQUESTS = 3;
    public static final String REQUEST_COUNT_KEY = "requestPermissionCount";
    
    public static final String NOTIFICATION_PREFS_NAME = "notification_dialog";
    public static PrefsStore notificationPrefs;

    public interface OverlayPermissionListener {
        void onGranted();
    }

    public static boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    public static boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    public static boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    /**
     * "360" can match only through the manufacturer fallback in isRom, since no property branch
     * assigns it.
     */
    public static boolean isQiku() {
        return isRom(ROM_QIKU) || isRom("360");
    }

    public static boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    /**
     * On the first call, properties are probed in a fixed order (MIUI, EMUI, OPPO, VIVO,
     * Smartisan), then Build.DISPLAY is checked for FLYME, and the first non-empty match wins.
     * Each probe writes its value into romVersion, so a failed probe's null or empty value is
     * replaced by the next one. For example, an empty MIUI property and an EMUI property of
     * "EmotionUI_9.1" give EMUI with that string as the version. Later calls only compare with the
     * cached name.
     */
    public static boolean isRom(String romName) {
        if (RomUtil.romName != null) {
            return RomUtil.romName.equals(romName);
        }

        if (!TextUtils.isEmpty((RomUtil.romVersion = getProp(MIUI_UI_VERSION_NAME_PROP)))) {
            RomUtil.romName = ROM_MIUI;
        } else if(!TextUtils.isEmpty(RomUtil.romVersion = getProp(EMUI_VERSION_PROP))){
            RomUtil.romName = ROM_EMUI;
        } else if(!TextUtils.isEmpty(RomUtil.romVersion = getProp(OPPO_ROM_VERSION_PROP))){
            RomUtil.romName = ROM_OPPO;
        } else if(!TextUtils.isEmpty(RomUtil.romVersion = getProp(VIVO_OS_VERSION_PROP_2))){
            RomUtil.romName = ROM_VIVO;
        } else if(!TextUtils.isEmpty(RomUtil.romVersion = getProp(SMARTISAN_VERSION_PROP))){
            RomUtil.romName = ROM_SMARTISAN;
        } else if ((RomUtil.romVersion = Build.DISPLAY).toUpperCase().contains(ROM_FLYME)) {
            RomUtil.romName = ROM_FLYME;
        } else {
            RomUtil.romVersion = "unknown";
            // With no match, the name is the upper-cased manufacturer and the version is the
            // literal "unknown".
            RomUtil.romName = Build.MANUFACTURER.toUpperCase();
        }
        return RomUtil.romName.equals(romName);
    }

/**
 * Passing an empty string only forces detection; the boolean result is ignored.
 */
public static String getRomName(){
    if (RomUtil.romName == null){
        isRom("");
    }
    return RomUtil.romName;
}

public static String getRomVersion(){
    if (RomUtil.romVersion == null){
        isRom("");
    }
    return RomUtil.romVersion;
}

    /**
     * Both buttons report the same click event name and differ only in their operation parameter,
     * 1 for go-to-settings and 2 for cancel, each with the driver id.
     */
    public static void showOverlayPermissionDialog(final Context context, final String content,
                                                   final boolean requestNotification, final OverlayPermissionListener listener) {
        long id = IdentityInfoUtils.getInstance().getId();
        HashMap<String, Object> sw = new HashMap<>();
        sw.put("operation", 1);
        sw.put("driver_id", id);
        HashMap<String, Object> ck = new HashMap<>();
        ck.put("operation", 2);
        ck.put("driver_id", id);
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo
                .Builder()
                .setTitle(content)
                .setViewType(1)
                .setShowEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_sw"))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo
                .Builder()
                .setButtonType(2)
                .setText(context.getString(R.string.cancel_txt))
                .setClickEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_ck").setParams(ck))
                .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo
                        .Builder()
                        .setButtonType(1)
                        .setText(context.getString(R.string.hh_main_go_to_settings_page))
                        .setPrimary(true)
                        .setClickEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_ck").setParams(sw))
                        .build())
                .build();
        DialogManager.getInstance().showDialog(context,
                dialogInfo,
                new DialogServiceProvider.DialogCallback<BaseNetResponse>() {
                    @Override
                    public void onConfirm(String scheme, BaseNetResponse baseNetResponse, String params) {
                        // The package URI opens the overlay settings page for this app. The
                        // context is cast to Activity to start it for a result, so it must be an
                        // Activity.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        ((Activity) context).startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                        // The stored listener is read only by onOverlayPermissionResult.
                        sOnSuspensionPermissionListener = listener;
                    }

                    @Override
                    public void onCancel(String scheme, BaseNetResponse baseNetResponse, String params) {
                        // The notification prompt follows only a cancel, and only when the caller
                        // asked for it.
                        if (requestNotification) {
                            requestNotificationPermission(context);
                        }
                    }
                });
    }

    public static void requestNotificationPermission(Context context){
        showNotificationPermissionDialog(context);

    }
    /**
     * 通知权限弹窗
     */
    public static void showNotificationPermissionDialog(final Context context){
        // These checks run before the counter, so calls skipped here do not use up one of the
        // allowed showings.
        if(NotificationUtil.areNotificationsEnabled(context) || NotificationUtil.isPromptSuppressed())
            return;
        //如果已经请求过n次就不再请求
        if(notificationPrefs == null){
            // The store is created lazily and cached in the static field for later calls.
            notificationPrefs = PrefsStore.getStore(NOTIFICATION_PREFS_NAME);
        }
        // The count is saved before the dialog appears. A stored 2 becomes 3, which is within the
        // limit, so it is saved and shown. A stored 3 becomes 4, so the method returns without
        // saving and the dialog never shows again.
        int times = notificationPrefs.getInt(REQUEST_COUNT_KEY, 0);
        times++;
        if(times <= MAX_PERMISSION_REQUESTS){
            notificationPrefs.putInt(REQUEST_COUNT_KEY, times);
        }else {
            return;
        }
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo
                .Builder()
                .setTitle(context.getString(R.string.hh_main_main_dialog_title, AbTestConfig.getInstance().getAppName()))
                .setContent(context.getString(R.string.hh_main_main_dialog_content))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo
                        .Builder()
                        .setText(context.getString(R.string.hh_main_main_dialog_next_time))
                        .setKey(context.getString(R.string.hh_main_main_dialog_next_time))
                        .setButtonType(2)
                        .setPrimary(false)
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo
                        .Builder()
                        .setText(context.getString(R.string.hh_main_main_dialog_open))
                        .setKey(context.getString(R.string.hh_main_main_dialog_open))
                        .setButtonType(1)
                        .setPrimary(true)
                        .build())
                .build();
        DialogManager.getInstance().showButtonDialog(context,
                dialogInfo,
                new DialogServiceProvider.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonType, int schemeType, String key) {
                        // Buttons are told apart by a key equal to their label text. Only the open
                        // key launches the app notification settings, and the next-time key does
                        // nothing here.
                        if(context.getString(R.string.hh_main_main_dialog_open).equals(key)){
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getApplicationContext().getPackageName());
                            context.startActivity(localIntent);
                        }

                    }
                });
    }
    /**
     * Request code for the overlay settings activity, matched in onOverlayPermissionResult.
     */
    public static final int REQUEST_PERMISSION_CODE = 0x110;

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void onOverlayPermissionResult(Context context, int requestCode, int resultCode, @Nullable Intent data) {
        // Calls onGranted for a result with this request code only when canDrawOverlays now
        // reports the permission as granted; resultCode is not checked.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // The listener stays set after onGranted, so a later result with the same code can
            // call it again.
            if (sOnSuspensionPermissionListener != null && canDrawOverlays(context)) sOnSuspensionPermissionListener.onGranted();
        }
    }

    /**
     * Parses the text after the first underscore as a double; for example, "EmotionUI_9.1" gives
     * 9.1. With no underscore, indexOf returns -1, the start becomes 0, and the whole string is
     * parsed. A missing property or an unparsable value such as "9.1.0" ends in the catch and
     * returns 4.0.
     */
    public static double getEmuiVersion() {
        try {
            String emuiVersion = readProp(EMUI_VERSION_PROP);
            String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
            return Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4.0;
    }


    /**
     * Returns the first line printed by getprop, or null when there is no output or the command
     * fails with an IOException. isRom treats null and an empty string alike through
     * TextUtils.isEmpty.
     */
    public static String getProp(String name) {
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), BUFFER_SIZE);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            new StringBuilder().append("Unable to read prop ").append(name);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // Destroying the process in finally ends the subprocess whether or not the read
                // succeeded.
                p.destroy();
            }
        }
    }
    /**
     * Runs the same command and follows the same return rules as getProp; getEmuiVersion reads the
     * EMUI property through it.
     */
    public static String readProp(String prop) {
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + prop);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), BUFFER_SIZE);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

}
