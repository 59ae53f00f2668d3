/*
 * Requests and checks Android runtime permissions, plus an overlay (float window) permission that
 * the system dialog cannot grant. requestPermission attaches a headless PermissionCheckFragment to
 * a FragmentActivity. The fragment's PermissionRequestHelper records the permission name, callback
 * and a manual-check flag under the request code, and the fragment then opens the system dialog or
 * the overlay settings screen. Results come back through the fragment's onRequestPermissionsResult
 * or onActivityResult, which call the callback and drop that code's entries; entries flagged for a
 * manual check are also re-checked in onStart, at most once per foreground switch. Without a
 * FragmentActivity, or when the fragment path throws, the request falls back to
 * ActivityCompat.requestPermissions and no callback runs.
 */
package com.didi.sdk.foundation.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.api.PreferenceStore;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import floatwindow.FloatWindowHelper;

/**
 * 权限相关的辅助工具类。
 */
public final class PermissionUtil {

    /** Whether the app may post notifications. */
    public static boolean isNotificationEnabled() {
        // Reads the app-level notification switch through the application context; unlike
        // isNotificationPermissionGranted, it never consults the Android 13 runtime permission.
        return androidx.core.app.NotificationManagerCompat.from(
                com.didi.sdk.business.api.AppContextProvider.getInstance().getAppContext()).areNotificationsEnabled();
    }

    /**
     * The request codes are the keys of the helper's sparse arrays, so each code holds one pending
     * request at a time; a second request with the same code replaces the first callback.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 0x0111;
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 0x0112;
    public static final int REQUEST_CODE_FLOAT_WINDOW = 0x0113;
    public static final int REQUEST_CODE_SYSTEM_ALERT_WINDOW = 0x0114;
    public static final int REQUEST_CODE_CAMERA = 0x0115;
    // 浮窗权限的标识
    public static final String PERMISSION_FLOAT_WINDOW = "permission_float_window";
    /**
     * Prepended to the messages this class passes to AppContext's log methods.
     */
    public static final String LOG_PREFIX = "PermissionUtil -> ";
    /**
     * Despite the name, this is used as a per-permission boolean store:
     * shouldShowPermissionRationale saves each rationale result here under the permission name and
     * reads it back on the next call.
     */
    public final static PreferenceStore.Preferences LOGGER = AppContext.createLogger(LOG_PREFIX);

    /**
     * 请求浮窗等{@link android.Manifest.permission}中没有的权限
     */
    public static void performRequestFloatWindowPermission(Activity activity, int requestCode) {
        // The result of this settings screen arrives in the given activity's onActivityResult
        // under requestCode. If starting it throws, FloatWindowHelper.openSettings is used
        // instead, and it receives no request code.
        try {
            Intent floatIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            floatIntent.setData(Uri.parse("package:" + AppContext.getOpPackageName()));
            activity.startActivityForResult(floatIntent, requestCode);
        } catch (Exception e) {
            AppContext.logDebug(LOG_PREFIX + "PermisCheckSupportFragment Failed to performRequestFloatWindowPermission. ", e);
            FloatWindowHelper.openSettings(activity);
        }
    }

    public static boolean isCameraPermissionName(String permission) {
        return isCameraPermission(permission);
    }

    public static boolean hasFloatWindowPermission() {
        return FloatWindowHelper.hasPermission(AppContext.getAppContext());
    }

    /**
     * Exact match on the custom key rather than a Manifest name; a null argument gives false.
     */
    public static boolean isFloatWindowKey(String permission) {
        return PERMISSION_FLOAT_WINDOW.equals(permission);
    }

    public static boolean isFloatWindowPermission(String permission) {
        return isFloatWindowKey(permission);
    }

    public static boolean isCameraPermission(String permission) {
        return Manifest.permission.CAMERA.equals(permission);
    }

    /**
     * Like getRequestCodeByPermission, this throws IllegalArgumentException for a permission
     * without a request code.
     */
    public static int getRequestCode(String permission) {
        return getRequestCodeByPermission(permission);
    }

    /**
     * 注册动态权限申请结果的监听
     *
     * @param permission 权限名字，值为{@link Manifest.permission} 或者为 {@link #PERMISSION_FLOAT_WINDOW}
     * @param callback   权限申请的回调函数，权限申请成功及拒绝都走回调
     */
    public static void registerPermissionObserver(Activity activity, String permission,
                                                  PermissionCallback callback) {

        // Only a FragmentActivity can host the headless fragment; for any other activity nothing
        // is registered and the callback is never called.
        if (activity instanceof FragmentActivity) {
            PermissionCheckFragment fragment = PermissionCheckFragment.getInstance((FragmentActivity) activity);
            // The entry is stored with the manual-check flag set, so the next onPageStart checks
            // the permission and calls back even though no request was launched. getRequestCode
            // throws here for an unmapped permission, and this method does not catch it.
            fragment.registerObserver(permission, callback);
        } else {
            AppContext.logInfo("Cancel injectPermissionObserver.");
        }
    }

    /**
     * 动态申请权限的入口调用方法。
     *
     * @param permission 权限名字，值为{@link Manifest.permission} 或者为 {@link #PERMISSION_FLOAT_WINDOW}
     * @param callback   权限申请的回调函数，权限申请成功及拒绝都走回调
     */
    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        // The callback is reachable only through the fragment, so the direct fallback below
        // requests the permission without ever calling it.
        if (activity instanceof FragmentActivity) {
            try {
                PermissionCheckFragment fragment = PermissionCheckFragment.getInstance((FragmentActivity) activity);
                // If the fragment path throws, for example on an unmapped permission, the code
                // falls through to requestPermissionDirectly. That call maps the same name again
                // and uses code 0 when the name is unmapped.
                fragment.requestPermission(activity, permission, getRequestCodeByPermission(permission), callback);
                // Returning keeps the fallback from launching a second system request for the same
                // permission.
                return;
            } catch (Exception e) {
                AppContext.logError(LOG_PREFIX + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }
        requestPermissionDirectly(activity, permission);
    }

    /**
     * 申请相机权限。
     */
    public static void requestCameraPermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        requestPermission(activity, Manifest.permission.CAMERA, callback);
    }

    /**
     * 申请浮窗权限。
     */
    public static void requestFloatWindowPermission(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        // The float key maps to REQUEST_CODE_FLOAT_WINDOW, and the fragment opens the overlay
        // settings screen instead of a system dialog.
        requestPermission(activity, PERMISSION_FLOAT_WINDOW, callback);
    }

    public static boolean hasPermissionGranted(String permission) {
        boolean hasGranted = false;
        // Any exception from the check, for example on a null name, is logged and reported as not
        // granted.
        try {
            hasGranted = ContextCompat.checkSelfPermission(AppContext.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            AppContext.logError(LOG_PREFIX + "Failed to check pkgPermis. ", e);
        }
        return hasGranted;
    }

    public static void requestPermissionDirectly(Activity activity, String permission) {
        // 浮窗权限无法通过系统接口直接申请
        if (!PERMISSION_FLOAT_WINDOW.equals(permission)) {
            // Code 0 is used when the name has no mapping. The result goes to the activity's own
            // onRequestPermissionsResult, not to a helper, so no PermissionCallback sees it.
            int requestCode = 0;
            try {
                requestCode = getRequestCodeByPermission(permission);
            } catch (IllegalArgumentException e) {
                AppContext.logError(LOG_PREFIX + "Failed to map request code, using 0. ", e);
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 请求浮窗等{@link android.Manifest.permission}中没有的权限
     */
    public static void requestFloatWindowWithCode(Activity activity, int requestCode) {
        performRequestFloatWindowPermission(activity, requestCode);
    }

    public static void requestPermissionIfNeeded(@NonNull Activity activity, @NonNull String permission,
                                                 PermissionCallback callback) {
        // When this returns true, the user has blocked further prompts. The callback is then
        // denied at once with isUserForbidden true, and no dialog is shown. This call also
        // overwrites the stored rationale value.
        boolean shouldShowRationale = shouldShowPermissionRationale(activity, permission);
        if (shouldShowRationale) {
            callback.onDenied(activity, permission, shouldShowRationale);
        } else {
            requestPermission(activity, permission, callback);
        }
    }

    /**
     * 用于Fragment申请权限的快捷方式
     */
    public static void requestPermissionFromFragment(@NonNull Fragment fragment, @NonNull String permission,
                                                     @NonNull PermissionCallback callback) {
        // The activity is null when the fragment is detached; the rationale check is then skipped
        // and the request goes ahead.
        FragmentActivity activity = fragment.getActivity();
        // An already granted permission calls back at once without any request.
        if (hasPermissionGranted(permission)) {
            callback.onGranted(activity, permission);
        } else {
            if (activity != null && PermissionUtil.shouldShowPermissionRationale(activity, permission)) {
                callback.onDenied(activity, permission, true);
            } else {
                // Requesting through the fragment routes the result to that fragment's
                // onRequestPermissionsResult. The code is REQUEST_CODE_CAMERA whatever the
                // permission is.
                fragment.requestPermissions(new String[]{permission}, REQUEST_CODE_CAMERA);
            }
        }
    }

    public static int getRequestCodeByPermission(String permission) {
        int requestCode = 0;
        // A switch on a null String throws NullPointerException. Example: CAMERA gives 0x0115,
        // while READ_CONTACTS leaves 0 and reaches the throw below.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                requestCode = REQUEST_CODE_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = REQUEST_CODE_WRITE_EXTERNAL_STORAGE;
                break;
            case PERMISSION_FLOAT_WINDOW:
                requestCode = REQUEST_CODE_FLOAT_WINDOW;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = REQUEST_CODE_SYSTEM_ALERT_WINDOW;
                break;
            case Manifest.permission.CAMERA:
                requestCode = REQUEST_CODE_CAMERA;
                break;
        }
        // Any permission not listed leaves the code at 0, and that throws. Callers such as
        // requestPermission and requestPermissionDirectly catch the exception.
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }

    /**
     * 动态申请是否有权限
     */
    public static boolean hasRuntimePermission(String permission) {
        // Both the package manager grant and the app-ops mode must allow it. When AppOpsManager is
        // unavailable, only the first check counts.
        return hasPermissionGranted(permission) && hasOpsPermission(permission);
    }

    public static boolean hasOpsPermission(String permission) {
        // Starts as true so that a missing AppOpsManager does not block the permission.
        boolean result = true;
        AppOpsManager appOps = (AppOpsManager) SystemServiceUtil.getSystemService(AppContext.getAppContext(), Context.APP_OPS_SERVICE);
        if (appOps != null) {
            // checkOpsPermission returns 0 on any failure, and 0 equals
            // AppOpsManager.MODE_ALLOWED. So an unmapped permission counts as allowed:
            // BLUETOOTH_SCAN makes toAppOpsName throw, res stays 0, the result is true, and
            // hasRuntimePermission then rests on checkSelfPermission alone.
            int res = checkOpsPermission(appOps, permission, AppContext.getOpPackageName());
            result = res == AppOpsManager.MODE_ALLOWED;
        } else {
            AppContext.logInfo(LOG_PREFIX + "checkRuntimePermission canceled.");
        }

        return result;
    }

    @NonNull
    public static String toAppOpsName(String permission) {
        String opsName = null;
        // Only three permissions map to an app-ops string; any other throws below, and a null name
        // throws NullPointerException from the switch.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                opsName = AppOpsManager.OPSTR_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                opsName = AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                opsName = AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(opsName)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
        }
        return opsName;
    }

    public static int checkOpsPermission(AppOpsManager appOps, String permission, String opPackageName) {
        int res = 0;
        try {
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid. Any exception, including the IllegalArgumentException from toAppOpsName, leaves
            // res at 0.
            res = appOps.checkOp(toAppOpsName(permission),
                    Binder.getCallingUid(), opPackageName);
        } catch (Exception e) {
            AppContext.logError(LOG_PREFIX + "Failed to checkOpsPermission for targetApi 23. ", e);
        }
        return res;
    }

    @NonNull
    public static String toAppOpsFieldName(String permission) {
        String opsName = null;
        // These strings name AppOpsManager int fields that checkOpsPermissionLegacy reads by
        // reflection; only two permissions are mapped.
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                opsName = "OP_RECORD_AUDIO";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                opsName = "OP_WRITE_EXTERNAL_STORAGE";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(opsName)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
        }
        return opsName;
    }

    public static int checkOpsPermissionLegacy(AppOpsManager appOpsMgr, String permission, String opPackageName) {
        int res = 0;
        try {
            // Reads the op number from the named static field, then calls checkOp(int, int,
            // String) by reflection with it. If the field or method is missing or the call throws,
            // the error is logged and 0 is returned.
            Class AppOpsManagerClss = AppOpsManager.class;
            Field fieldOp = AppOpsManagerClss.getDeclaredField(toAppOpsFieldName(permission));
            fieldOp.setAccessible(true);
            int op = (int) fieldOp.get(appOpsMgr);
            Method methodCheckOp = AppOpsManager.class.getDeclaredMethod(
                    "checkOp", int.class, int.class, String.class);
            methodCheckOp.setAccessible(true);
            res = (int) methodCheckOp.invoke(appOpsMgr, op, Binder.getCallingUid(),
                    opPackageName);
        } catch (Exception e) {
            AppContext.logError(LOG_PREFIX + "Failed to checkOpsPermission for targetApi 19. ", e);
        }
        return res;
    }

    /**
     * @return 上次可以显示权限说明而本次不能显示时为true，即用户已不再允许弹出申请
     */
    public static boolean shouldShowPermissionRationale(@NonNull Activity activity, @NonNull String permission) {

        boolean shouldShowRationale = false;
        try {
            // An exception here leaves the system answer as false.
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        } catch (Exception e) {
            AppContext.logError(LOG_PREFIX + "Failed to get shouldShowRequestPermissionRationale. ", e);
        }
        boolean isUserForbidden = false;
        try {
            // 本次为false时，通过保存在本地的上次结果来判断
            if (!shouldShowRationale && LOGGER.getBoolean(permission)) {
                isUserForbidden = true;
            }
        } finally {// 每次都会写入本地 供下次使用
            // Written in finally so the stored value is updated even if reading it throws.
            LOGGER.putBoolean(permission, shouldShowRationale);
        }
        return isUserForbidden;
    }

    public static boolean isBluetoothPermissionGranted() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12, so
        // older versions report granted without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return hasRuntimePermission(Manifest.permission.BLUETOOTH_SCAN) &&
                    hasRuntimePermission(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            return true;
        }
    }

    /**
     * 通知是否可用，Android 13起还需要通知的运行时权限
     */
    public static boolean isNotificationPermissionGranted() {
        // From Android 13, POST_NOTIFICATIONS must be granted as well as
        // NotificationUtil.areNotificationsEnabled returning true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasRuntimePermission(Manifest.permission.POST_NOTIFICATIONS) && NotificationUtil.areNotificationsEnabled();
        } else {
            return NotificationUtil.areNotificationsEnabled();
        }
    }

    /**
     * 权限申请结果的回调
     */
    public interface PermissionCallback {
        void onGranted(Activity activity, String permissionName);

        /**
         * isUserForbidden comes from shouldShowPermissionRationale on most paths; the overlay
         * result path always passes false.
         */
        void onDenied(Activity activity, String permissionName, boolean isUserForbidden);
    }

    /**
     * 处理权限申请回调的无界面Fragment。
     */
    public static class PermissionCheckFragment extends Fragment {
        /**
         * getOrCreate looks the fragment up by this tag, so an activity reuses one instance.
         */
        public static final String TAG = "PermisCheckFragment";

        /**
         * Each fragment instance has its own helper, and the helper registers itself as a
         * foreground listener when it is created.
         */
        public final RequestHandler helper = new PermissionRequestHelper();

        public static PermissionCheckFragment getInstance(FragmentActivity activity) {
            return getOrCreate(activity);
        }

        public static PermissionCheckFragment getOrCreate(FragmentActivity activity) {
            PermissionCheckFragment fragment;

            FragmentManager mgr = activity.getSupportFragmentManager();
            Fragment oldFragment = mgr.findFragmentByTag(TAG);

            if (oldFragment == null) {
                fragment = new PermissionCheckFragment();
                // A commitNow variant adds the fragment synchronously, so a second getOrCreate
                // right away finds it. Allowing state loss lets the commit run even after the
                // activity's state has been saved.
                mgr.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            } else {
                // The cast assumes any fragment stored under TAG is this class.
                fragment = (PermissionCheckFragment) oldFragment;
            }

            return fragment;
        }

        public void registerObserver(String permission, PermissionCallback callback) {
            // getRequestCode throws for an unmapped permission before anything is stored.
            helper.addPendingRequest(permission, getRequestCode(permission), callback, true);
        }

        public void requestPermission(Activity activity, String permission,
                                      int requestCode, PermissionCallback callback) {
            requestPermissionInternal(activity, permission, requestCode, callback, true);
        }

        public void requestPermissionInternal(Activity activity, String permission, int requestCode,
                                              PermissionCallback callback, boolean needMaunualCall) {
            // Three routes: the overlay key opens the settings screen, CAMERA goes through
            // requestPermissionFromFragment, and any other name uses the fragment's system
            // request.
            if (isFloatWindowPermission(permission)) {
                Activity act = activity;
                if (activity == null) {
                    // Falls back to the host activity when no activity is passed.
                    act = getActivity();
                }
                // Flagged for a manual check so onPageStart re-checks overlay access when the page
                // starts again after the settings screen.
                helper.addPendingRequest(permission, requestCode, callback, true);

                requestFloatWindowWithCode(act, requestCode);
            } else if (isCameraPermissionName(permission)) {// 相机权限特殊处理
                // The flag is false, so onPageStart skips this entry, and the callback comes from
                // requestPermissionFromFragment or from this fragment's
                // onRequestPermissionsResult.
                helper.addPendingRequest(permission, requestCode, callback, false);
                requestPermissionFromFragment(this, permission, callback);
            } else {
                // requestPermission passes true here, so the permission is also re-checked in
                // onPageStart if its entry has not yet been removed by a result.
                helper.addPendingRequest(permission, requestCode, callback, needMaunualCall);

                requestPermissions(new String[]{permission}, requestCode);
            }
        }

        /**
         * 专门用于浮窗等特殊权限的处理
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The helper fires callbacks only for the overlay code, then removes that code's
            // entries.
            super.onActivityResult(requestCode, resultCode, data);
            helper.dispatchActivityResult(getActivity(), requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            helper.handleRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }

        /**
         * 在onStart中校验需要手动触发回调的权限。
         */
        @Override
        public void onStart() {
            super.onStart();
            // Runs the manual checks for flagged entries when the foreground gate allows it.
            helper.onPageStart(getActivity());
        }

    }

    public static class PermissionRequestHelper implements RequestHandler, ForegroundMonitor.Listener {
        /**
         * These three arrays are filled together by addPendingRequest under one request code, and
         * every result path removes or clears them together.
         */
        public final SparseArray<String> permissionNames = new SparseArray<>();
        public final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
        public final SparseBooleanArray pendingFlags = new SparseBooleanArray();
        /**
         * A gate that lets onPageStart run its checks once, until onForegroundStateChanged re-arms
         * it.
         */
        public boolean foregroundSwitchFlag = true;

        public PermissionRequestHelper() {
            AppContext.registerForegroundListener(this);
        }

        @Override
        public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Entries are removed even when no callback ran, so a late second result for the same
            // code finds nothing.
            handleActivityResult(activity, requestCode, resultCode, data);
            pendingFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        public final void handleActivityResult(Activity activity, int requestCode,
                                               int resultCode, Intent data) {
            AppContext.logInfo(LOG_PREFIX + "handlePermisReqResult -> requestCode = "
                    + requestCode + ", resultCode = " + resultCode);
            PermissionCallback callback = callbacks.get(requestCode);
            if (null != callback) {
                // Other codes are only logged here. For the overlay, access is re-read at this
                // moment because the settings screen reports no grant.
                if (requestCode == REQUEST_CODE_FLOAT_WINDOW) {
                    if (PermissionUtil.hasFloatWindowPermission()) {
                        callback.onGranted(activity, PERMISSION_FLOAT_WINDOW);
                    } else {
                        callback.onDenied(activity, PERMISSION_FLOAT_WINDOW, false);
                    }
                }
            }
        }

        /**
         * 需要手动触发权限回调校验逻辑的入口，如浮窗等
         */
        @Override
        public void onPageStart(Activity activity) {
            // While the gate is closed, entries stay in place for a later start.
            if (!foregroundSwitchFlag) {
                AppContext.logInfo(LOG_PREFIX + "onPageStart cancel (mForebackgroundSwitchFlag = false)");
                return;
            }
            // 处理需要手动触发的权限回调逻辑判断，如浮窗等
            foregroundSwitchFlag = false;
            // Only entries flagged true get a check; entries flagged false are dropped by the
            // clear below without any callback.
            for (int i = 0; i < pendingFlags.size(); i++) {
                if (pendingFlags.valueAt(i)) {
                    int requestCode = pendingFlags.keyAt(i);

                    PermissionCallback callback = callbacks.get(requestCode);
                    if (callback != null) {
                        String permission = permissionNames.get(requestCode);
                        boolean hasPermission;
                        // The overlay key is not a Manifest permission, so it is checked through
                        // FloatWindowHelper rather than checkSelfPermission.
                        if (PERMISSION_FLOAT_WINDOW.equals(permission)) {
                            hasPermission = hasFloatWindowPermission();
                        } else {
                            hasPermission = hasRuntimePermission(permission);
                        }
                        //单独添加权限判断日志
                        AppContext.logInfo(LOG_PREFIX + "onPageStart -> hasPermission = " + hasPermission + ", permission = " + permission);

                        if (hasPermission) {
                            callback.onGranted(activity, permission);
                        } else {
                            callback.onDenied(activity, permission,
                                    shouldShowPermissionRationale(activity, permission));
                        }
                    }
                }
            }
            // Clearing drops every entry, so a system result that arrives after this finds no
            // callback.
            pendingFlags.clear();
            permissionNames.clear();
            callbacks.clear();
        }

        @Override
        public void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // An invalid activity skips the callback, but the entries are still removed below.
            if (!ActivityUtils.isActivityInvalid(activity)) {
                handlePermissionResult(activity, requestCode, permissions, grantResults);
            }
            pendingFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        public final void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // Only the first element is read, since every request here asks for a single
            // permission; when the array is empty the name is null.
            String permission = (null == permissions || permissions.length == 0) ? null : String.valueOf(permissions[0]);
            // With no grant results, -2 differs from PERMISSION_GRANTED (0), so the callback takes
            // the denied branch.
            int grantResult = (null == grantResults || grantResults.length == 0) ? -2 : grantResults[0];
            AppContext.logInfo(LOG_PREFIX + "handlePermisReqResult -> permissions = " + permission + ", grantResult = " + grantResult);

            PermissionCallback callback = callbacks.get(requestCode);
            if (null != callback) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {// 权限申请成功
                    callback.onGranted(activity, permission);
                } else {
                    // The rationale check uses the stored name rather than permissions[0], so it
                    // still works when the result arrays are empty.
                    callback.onDenied(activity, permission,
                            shouldShowPermissionRationale(activity, permissionNames.get(requestCode)));
                }
            }
        }

        @Override
        public void addPendingRequest(String permission, int requestCode, PermissionCallback callback, boolean flag) {
            // put replaces any earlier entry under the same code in all three arrays.
            pendingFlags.put(requestCode, flag);
            permissionNames.put(requestCode, permission);
            callbacks.put(requestCode, callback);
        }

        /*
         * 状态为2时重置标志，允许下次onPageStart重新校验
         */
        @Override
        public void onForegroundStateChanged(int switchToState) {
            AppContext.logInfo(LOG_PREFIX + "onForegroundStateChanged " + switchToState);
            // Other state values are only logged and leave the gate as it is.
            if (switchToState == 2) {
                foregroundSwitchFlag = true;
            }
        }

    }

    /**
     * The fragment drives the request flow only through these four methods;
     * PermissionRequestHelper implements them over its three sparse arrays.
     */
    public interface RequestHandler {
        void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        void addPendingRequest(String permission, int requestCode, PermissionCallback callback, boolean flag);

        void onPageStart(Activity activity);

        void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

}
