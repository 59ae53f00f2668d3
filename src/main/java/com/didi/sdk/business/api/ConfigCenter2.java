package com.didi.sdk.business.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.permission.SystemPermissionChecker;

import registry.ComponentRegistry;

/**
 * The app's permission and config centre: the permissions its pages ask for (notification,
 * calendar, location), checking and requesting them on the top page through the app's
 * SystemPermissionChecker, the permission settings page, and the remote config items that choose
 * the permission texts and layouts (Apollo toggles). A permission is asked for through the
 * registry's PermissionApi (foundation.permission.PermissionManagerImpl) when the app has one.
 */
public class ConfigCenter2 {

    /** Told whether the permission a fetch asked for is held. */
    public interface Callback {
        void onResult(boolean granted);
    }

    /** Remote config item choosing the permission-tips layout (code 1: the kf card). */
    public static final String ITEM_PERMISSION_TIPS = "permission_tips_style";
    /** Remote config item choosing the location-toggle texts (int value 1: the kf texts). */
    public static final String ITEM_LOC_TOGGLE = "loc_toggle_text_style";

    public static final PermissionApi.PermissionType NOTIFICATION = new PermissionApi.PermissionType(
            "notification", 1101, new String[]{"android.permission.POST_NOTIFICATIONS"},
            "Notifications are off: new orders can't reach you", true, false);
    public static final PermissionApi.PermissionType CALENDAR = new PermissionApi.PermissionType(
            "calendar", 1102, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
            "Calendar access is needed to add the reminder", false, false);
    public static final PermissionApi.PermissionType LOCATION = new PermissionApi.PermissionType(
            "location", 1103, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            "Location access is needed to take orders", true, false);

    private static final ConfigCenter2 INSTANCE = new ConfigCenter2();

    private final PermissionSet permissionSet = new PermissionSet();

    private volatile PermissionApi permissionApi;

    public static ConfigCenter2 getInstance() {
        return INSTANCE;
    }

    /** The permissions the app asks for, under the names its callers use. */
    public static class PermissionSet {
        public PermissionApi.PermissionType getNotifyPermission() {
            return NOTIFICATION;
        }

        public PermissionApi.PermissionType getNotificationPermission() {
            return NOTIFICATION;
        }

        /** The permission the permission-settings link is about: location, which taking orders needs. */
        public PermissionApi.PermissionType getPermissionType() {
            return LOCATION;
        }

        public PermissionApi.PermissionType calendar() {
            return CALENDAR;
        }

        public PermissionApi.PermissionType getCalendarConfig() {
            return CALENDAR;
        }

        public PermissionApi.PermissionType location() {
            return LOCATION;
        }

        /** The permission under its key, or null. */
        public PermissionApi.PermissionType byKey(String key) {
            for (PermissionApi.PermissionType type : new PermissionApi.PermissionType[]{NOTIFICATION, CALENDAR, LOCATION}) {
                if (type.getKey().equals(key)) {
                    return type;
                }
            }
            return null;
        }
    }

    public PermissionSet getPermissionApi() {
        return permissionSet;
    }

    public PermissionSet getPermissionConfig() {
        return permissionSet;
    }

    public PermissionSet getPermissionSet() {
        return permissionSet;
    }

    public PermissionApi.PermissionType getCalendarConfig() {
        return CALENDAR;
    }

    public ConfigItem configItem() {
        return new ConfigItem(ITEM_PERMISSION_TIPS);
    }

    public ConfigItem getLocToggleItem() {
        return new ConfigItem(ITEM_LOC_TOGGLE);
    }

    /** Whether the permission is held; notifications count as held when the app's notifications are on. */
    public boolean hasPermission(PermissionApi.Permission permission) {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (permission == null || context == null) {
            return false;
        }
        if (permission == NOTIFICATION) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return SystemPermissionChecker.hasPermissions(context, permission.getPermissions());
    }

    public void checkPermission(final PermissionApi.Permission permission, final PermissionApi.PermissionListener listener) {
        request(permission, new PermissionApi.Callback() {
            @Override
            public void onGranted(PermissionApi.Permission p) {
                if (listener != null) {
                    listener.onGranted(new PermissionApi.PermissionResult(p, true));
                }
            }

            @Override
            public void onRejected(PermissionApi.Permission p) {
                if (listener != null) {
                    listener.onDenied(new PermissionApi.PermissionResult(p, false));
                }
            }
        });
    }

    public void requestPermission(final PermissionApi.Permission permission, final PermissionApi.PermissionCallback callback) {
        request(permission, new PermissionApi.Callback() {
            @Override
            public void onGranted(PermissionApi.Permission p) {
                if (callback != null) {
                    callback.onGranted(new PermissionApi.PermissionRequest(p, true));
                }
            }

            @Override
            public void onRejected(PermissionApi.Permission p) {
                if (callback != null) {
                    callback.onDenied(new PermissionApi.PermissionRequest(p, false));
                }
            }
        });
    }

    public void requestPermission(final PermissionApi.Permission permission, final PermissionApi.Listener listener) {
        request(permission, new PermissionApi.Callback() {
            @Override
            public void onGranted(PermissionApi.Permission p) {
                if (listener != null) {
                    listener.onGranted(new PermissionApi.PermissionInfo(p, true));
                }
            }

            @Override
            public void onRejected(PermissionApi.Permission p) {
                if (listener != null) {
                    listener.onDenied(new PermissionApi.PermissionInfo(p, false));
                }
            }
        });
    }

    /** Asks for the permission named by key (e.g. the calendar config's key); the callback hears whether it is held. */
    public void fetch(String key, final Callback callback) {
        PermissionApi.Permission permission = permissionSet.byKey(key);
        if (permission == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        request(permission, answering(callback));
    }

    /** Opens the app's settings page, where the user turns permissions on. */
    public void openPermissionPage(FragmentActivity activity, String scene) {
        Context context = activity != null ? activity : AppContextProvider.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error("ConfigCenter2", "openPermissionPage: " + e);
        }
    }

    /**
     * Granted at once when held; otherwise asked for on the top page. Without a page to ask on, or
     * for notifications below Android 13 (no runtime permission: the user turns them on in
     * settings), the answer is a refusal.
     */
    /** The registry's permission service (foundation.permission.PermissionManagerImpl), built once. */
    private PermissionApi permissionApi() {
        if (permissionApi == null) {
            permissionApi = ComponentRegistry.load(PermissionApi.class).get();
        }
        return permissionApi;
    }

    /** Whose calendar notices (order boom reminders) are added: the signed-in driver. */
    public static class NoticeConfig {
        private final String userId;

        NoticeConfig(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /** Tells the callback whether the permission asked for is held. */
    private static PermissionApi.Callback answering(final Callback callback) {
        return new PermissionApi.Callback() {
            @Override
            public void onGranted(PermissionApi.Permission p) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onRejected(PermissionApi.Permission p) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        };
    }

    public NoticeConfig getNoticeConfig() {
        return new NoticeConfig(DriverInfoProvider.getInstance().getUid());
    }

    /** Asks, for the driver userId, the calendar permission that adding a notice needs; the callback hears whether it is held. */
    public void requestAddNotice(String userId, final Callback callback) {
        AppLogger.getInstance().info("ConfigCenter2", "add a calendar notice for driver " + userId);
        request(CALENDAR, answering(callback));
    }

    private void request(PermissionApi.Permission permission, final PermissionApi.Callback callback) {
        if (hasPermission(permission)) {
            callback.onGranted(permission);
            return;
        }
        Activity top = AppContextProvider.getInstance().getTopActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing()
                || (permission == NOTIFICATION && Build.VERSION.SDK_INT < 33)) {
            callback.onRejected(permission);
            return;
        }
        try {
            PermissionApi api = permissionApi();
            if (api != null && permission instanceof PermissionApi.PermissionType) {
                // the permission service asks on the top page and explains there why it asks
                api.requestPermission((PermissionApi.PermissionType) permission, true, new PermissionApi.RequestCallback() {
                    @Override
                    public void onGranted(PermissionApi.Permission p) {
                        callback.onGranted(p);
                    }

                    @Override
                    public void onRejected(PermissionApi.Permission p) {
                        callback.onRejected(p);
                    }
                });
                return;
            }
            SystemPermissionChecker.Companion.requestPermissionWith((FragmentActivity) top, permission, callback);
        } catch (Exception e) {
            AppLogger.getInstance().error("ConfigCenter2", "request " + permission + ": " + e);
            callback.onRejected(permission);
        }
    }
}
