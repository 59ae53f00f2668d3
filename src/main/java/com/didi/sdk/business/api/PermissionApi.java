package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's runtime-permission service (foundation.permission.PermissionManagerImpl implements it)
 * and the types its callers share: a {@link Permission} (the Android permission strings it asks for,
 * its request code and the text shown when it is refused) and the callbacks told the outcome.
 * ConfigCenter2 checks and requests a permission for its callers.
 */
public interface PermissionApi {

    void setConfigItem(ConfigItem configItem);

    ConfigItem getConfigItem();

    void requestPermission(PermissionType type, boolean shouldExplain, RequestCallback callback);

    boolean hasPermission(PermissionType type, boolean useAppOps);

    int checkPermission(PermissionType type, PermissionListener listener);

    void openPermissionSettings(Context context, String settingsAction);

    void addPermissionListener(int requestCode, PermissionListener listener);

    void removePermissionListener(int requestCode, PermissionListener listener);

    NotificationPermissionApi getNotificationPermission();

    LocationPermissionApi getLocationPermission();

    CameraPermissionApi getCameraPermission();

    PhoneInfoPermissionApi getPhoneInfoPermission();

    SdCardPermissionApi getSdCardPermission();

    BluetoothPermissionApi getBluetoothPermission();

    CalendarPermissionApi getCalendarPermission();

    void dispatchGranted(int requestCode, PermissionType type);

    void dispatchDenied(int requestCode, PermissionType type);

    /** A permission the app asks for: one or more Android permission strings under one request code. */
    class Permission {
        private final String key;
        private final int requestCode;
        private final String[] permissions;
        private final String desc;
        private final boolean deferrable;
        private final boolean forced;

        public Permission(String key, int requestCode, String[] permissions, String desc,
                          boolean deferrable, boolean forced) {
            this.key = key;
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.desc = desc;
            this.deferrable = deferrable;
            this.forced = forced;
        }

        public String getKey() {
            return key;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String[] getPermissions() {
            return permissions;
        }

        public String[] getStrings() {
            return permissions;
        }

        /** The text shown when the permission is refused. */
        public String getDesc() {
            return desc;
        }

        /** Whether a refusal is checked again when the page comes back (the user may grant it in settings). */
        public boolean isDeferrable() {
            return deferrable;
        }

        /** Whether the system dialog is shown even after the user chose "don't ask again". */
        public boolean isForced() {
            return forced;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    /** A permission as the permission service names it. */
    class PermissionType extends Permission {
        public PermissionType(String key, int requestCode, String[] permissions, String desc,
                              boolean deferrable, boolean forced) {
            super(key, requestCode, permissions, desc, deferrable, forced);
        }
    }

    /** The outcome of a check or request. */
    class PermissionResult {
        private final Permission permission;
        private final boolean granted;

        public PermissionResult(Permission permission, boolean granted) {
            this.permission = permission;
            this.granted = granted;
        }

        public Permission getPermission() {
            return permission;
        }

        public boolean isGranted() {
            return granted;
        }
    }

    /** The outcome, as a module that asked is told it. */
    class PermissionModuleInfo extends PermissionResult {
        public PermissionModuleInfo(Permission permission, boolean granted) {
            super(permission, granted);
        }
    }

    /** The outcome of a request. */
    class PermissionRequest extends PermissionModuleInfo {
        public PermissionRequest(Permission permission, boolean granted) {
            super(permission, granted);
        }
    }

    /** The outcome, as a page that asked is told it. */
    class PermissionInfo extends PermissionResult {
        public PermissionInfo(Permission permission, boolean granted) {
            super(permission, granted);
        }
    }

    /** Told the outcome of checkPermission. */
    interface PermissionListener {
        void onGranted(PermissionResult permissionResult);

        void onDenied(PermissionResult permissionResult);

        default void onGranted(PermissionType type) {
            onGranted(new PermissionResult(type, true));
        }

        default void onDenied(PermissionType type) {
            onDenied(new PermissionResult(type, false));
        }
    }

    /**
     * Told the outcome of requestPermission: a caller overrides onGranted/onDenied, or the module
     * form onPermissionGranted/onPermissionDenied, which the first pair passes on to.
     */
    interface PermissionCallback {
        default void onGranted(PermissionRequest request) {
            onPermissionGranted(request);
        }

        default void onDenied(PermissionRequest request) {
            onPermissionDenied(request);
        }

        default void onPermissionGranted(PermissionModuleInfo module) {
        }

        default void onPermissionDenied(PermissionModuleInfo module) {
        }
    }

    /** Told the outcome of requestPermission, by a page. */
    interface Listener {
        void onGranted(PermissionInfo permissionInfo);

        void onDenied(PermissionInfo permissionInfo);
    }

    /** Told the outcome of a system permission request; a refusal comes as onDenied, read as onRejected. */
    interface Callback {
        void onGranted(Permission permission);

        default void onRejected(Permission permission) {
        }

        default void onDenied(Permission permission) {
            onRejected(permission);
        }
    }

    /** Told whether a permission is held, without asking for it. */
    interface ResultCallback extends Callback {
    }

    /** Told the outcome of the permission service's requestPermission. */
    interface RequestCallback extends Callback {
    }

    /** Asks the user for a permission on a page; 0 when it is already held, -1 otherwise. */
    interface Requester {
        int request(FragmentActivity activity, Permission permission, Callback callback);
    }

    /** Checks a permission and, when asked to, lets its owner handle the outcome. */
    interface PermissionHandler {
        void preHandle(FragmentActivity activity, Permission permission, boolean needPreHandle, ResultCallback callback);

        boolean hasPermission(FragmentActivity activity, Permission permission, boolean needPreHandle);
    }

    /** The notification permission's requester. */
    interface NotificationPermissionApi extends Requester, PermissionHandler {
    }

    /** The location permission's requester. */
    interface LocationPermissionApi extends Requester, PermissionHandler {
    }

    /** The camera permission's requester. */
    interface CameraPermissionApi extends Requester, PermissionHandler {
    }

    /** The phone-state permission's requester. */
    interface PhoneInfoPermissionApi extends Requester, PermissionHandler {
    }

    /** The storage permission's requester. */
    interface SdCardPermissionApi extends Requester, PermissionHandler {
    }

    /** The bluetooth permission's requester. */
    interface BluetoothPermissionApi extends Requester, PermissionHandler {
    }

    /** The calendar permission's requester. */
    interface CalendarPermissionApi extends Requester, PermissionHandler {
    }
}
