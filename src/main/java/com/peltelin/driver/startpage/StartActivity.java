/*
 * Entry screen that decides in onCreate where a launch goes and then finishes itself. The steps
 * run in this order. Deep-link opens before privacy consent go to the launcher screen. The intent
 * is handed to the deep-link handler. The screen stops at a GPS prompt when GPS is off. Launcher
 * taps that land on top of an existing task are dropped. Finally it routes to login or to the main
 * activity, carrying the launch extras and data. Static helpers resolve and start the launcher
 * entry point through a package-specific action and category.
 */
package com.peltelin.driver.startpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.GpsManager;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.RouteManager;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.util.DeviceUtil;
import com.peltelin.driver.util.DeepLinkHandler;

@OrderFiltering(OrderFilteringPolicy.DISCARD)
public class StartActivity extends RawActivity {

    public static final String LOG_TAG = "StartActivity -> ";
    public static final String CATEGORY_LAUNCHER_SUFFIX = ".intent.category.LAUNCHER";
    public static final String ACTION_MAIN_SUFFIX = ".intent.action.MAIN";
    public static final int DEFAULT_CODE = 0x30;
    public static final int timeoutMillis = 5000;

    /** Whether this start has been routed; reset on every create. */
    public boolean launchHandled;

    /**
     * Starts the activity that answers the package-specific main action and launcher category;
     * when nothing resolves it logs and returns false.
     */
    public static boolean launchMainActivity(Context context, Intent intent) {
        String pkgName = AbTestConfig.getInstance().getPackageName();
        ResolveInfo launch = resolveLauncherActivity(context, pkgName);
        if (launch == null) {
            AppLogger.getInstance().error(LOG_TAG, "No StartActivity found to handle");
            return false;
        }


        Intent targetIntent = new Intent();
        targetIntent.setClassName(pkgName, launch.activityInfo.name);
        targetIntent.setPackage(pkgName);
        // An Activity context passes its own extras along. Any other context has no task to join,
        // so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            targetIntent.putExtras(((Activity) context).getIntent());
        } else {
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the data URI is taken from the given intent; its extras are not copied.
        if (intent != null) {
            targetIntent.setData(intent.getData());
        }
        context.startActivity(targetIntent);
        return true;
    }

    @Nullable
    public static ResolveInfo resolveLauncherActivity(@NonNull Context context, String pkgName) {
        Intent intent = new Intent();
        intent.setPackage(pkgName);

        // The action and category are the package name plus a suffix; for package a.b the action
        // is a.b.intent.action.MAIN. Only an activity that declares these exact strings matches,
        // not the standard launcher entry.
        intent.setAction(pkgName + ACTION_MAIN_SUFFIX);
        intent.addCategory(pkgName + CATEGORY_LAUNCHER_SUFFIX);
        return context.getPackageManager().resolveActivity(intent, 0);
    }

    /**
     * This runs for any button of the GPS dialog; the dialog id, action and client data are not
     * looked at.
     */
    public static void onGpsDialogResult(int i, int action, String id) {
        GpsManager.getInstance().onGpsResult();
    }

    public final void handleDeepLink() {
        // With no activity on top, the handler is always reset and given the intent. With an
        // activity already showing, only an intent that carries a data URI replaces the handler's
        // state, so a plain relaunch leaves that state as it was.
        if (BaseRawActivity.getTopActivity() == null) {
            DeepLinkHandler.getInstance().reset();
            DeepLinkHandler.getInstance().handle(getIntent());
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                DeepLinkHandler.getInstance().reset();
                DeepLinkHandler.getInstance().handle(getIntent());
            }
        }
    }

    public final boolean isInterceptEnabled() {
        // A switch that is absent from the config reads as off.
        return ConfigManager.getInstance()
                .getSwitch("hhdriver_start_intercept_control", false)
                .isEnabled();
    }

    public final boolean isSameTaskActivity() {
        Activity topActivity = BaseRawActivity.getTopActivity();
        return topActivity != null && topActivity.getTaskId() == getTaskId();
    }

    public final boolean shouldInterceptLaunch(@Nullable Intent intent) {
        // True only for a logged-in launcher tap without data that sits above other activities, in
        // the same task as the current top activity; finishing then returns the user to that
        // task's screen. For example, with the switch on and the main screen open, a tap on the
        // home icon stacks this activity on top and it closes at once.
        return isInterceptEnabled()
                && DriverInfoProvider.getInstance().isLogin()
                && !isTaskRoot()
                && intent != null
                && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getData() == null
                && isSameTaskActivity();
    }

    public boolean shouldStartLauncher(Uri uri) {
        // A URI with a scheme, opened before privacy consent, counts as a deep-link open; it is
        // sent to LauncherActivity instead of being followed.
        return uri != null && !TextUtils.isEmpty(uri.getScheme()) && !PrivacyProtocolManager.INSTANCE.isPrivacyAgreed();
    }

    public final void showGpsDialog() {

        DialogServiceProvider.DialogInfo.Builder task = new DialogServiceProvider.DialogInfo.Builder();
        task.setTitle(getString(R.string.hh_main_tip_no_gps));

        // Button types 2 and 1 are passed as they stand; only the confirm button sets
        // dismiss-on-click.
        DialogServiceProvider.DialogInfo.DialogButtonInfo info =
                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(getString(R.string.cancel))
                        .build();
        task.addButton(info);

        info = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setType(1)
                .setDismissOnClick(true)
                .setText(getString(R.string.confirm))
                .build();
        task.addButton(info);

        DialogManager.getInstance().show(this, task.build(), (dialogId, action, clientData) -> StartActivity.onGpsDialogResult(dialogId, action, clientData));
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppLogger.getInstance().info("-------------StartActivity onCreate---------------");
        launchHandled = false;
        /*
         * 设置默认界面
         */
        setContentView(R.layout.hh_main_activity_start);

        // This check runs before the deep-link handler, so a link opened before consent is never
        // handed to it.
        if (shouldStartLauncher(getIntent().getData())) {
            PrivacyProtocolManager.INSTANCE.log("StartActivity onCreate -> shouldStartLauncher not" +
                    " -> LauncherActivity.actionStart");
            LauncherActivity.actionStart(this, null);
            finish();
            return;
        }

        handleDeepLink();

        // Returning without finish keeps this activity open under the dialog, and the routing
        // below does not run.
        if (!DeviceUtil.isGpsEnabled(this)) {
            showGpsDialog();
            return;
        }

        // Intercepted launches have no data and do have a top activity, so handleDeepLink left the
        // handler untouched for them.
        if (shouldInterceptLaunch(getIntent())) {
            AppLogger.getInstance().debug("StartActivity launch intercepted: existing task");
            finish();
            return;
        }

        PrivacyProtocolManager.INSTANCE.checkProtocol();
        /*
         * 启动
         */
        if (!DriverInfoProvider.getInstance().isLogin()) {
            RouteManager.getInstance().openLogin(this, null);
        } else {
            Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateFullAuthorized);
            Intent intent = new Intent(this, RouteManager.getInstance().getMainActivityClass());
            // 透传数据
            Intent targetIntent = getIntent();
            // Both the extras and the data URI are copied, so the main activity sees the same
            // launch payload, including any deep link.
            intent.putExtras(targetIntent);
            intent.setData(targetIntent.getData());
            RouteManager.getInstance().startTargetActivity(this, intent);
        }

        // Location is stopped and the activity finished on both the login path and the main path.
        LocationProvider.getInstance().stopLocation();
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getInstance().info("-------------StartActivity onResume---------------");
    }

}
