/*
 * Shows a vertical list of buttons, one for each outside navigation app that NaviAppHelper reports
 * installed, plus a last one for the app's own navigation. A tap stores the chosen package in
 * NavSettings, sends the result through LocalBroadcastManager and closes the window. The announced
 * flag lets the broadcast go out only once per window, whether it comes from a pick or from
 * onDestroy. Only startSettingWindow sets is_order, so a window opened by
 * startSettingWindowWithType always saves to the default package.
 */
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation-app window: lists the installed outside navigation apps and the app's own
 * navigation ("local"); the driver's pick is saved (as the order-trip type when the window was
 * opened for an order, else as the default package) and announced with the selection broadcast
 * that MapRouterNavUtils listens for (isValid true, is_order); closing without a pick announces
 * isValid false.
 */
public class MapSettingWindowActivity extends Activity {
    /**
     * Action of the in-process selection broadcast; receivers must register with
     * LocalBroadcastManager to get it, since it is not sent system-wide.
     */
    public static final String ACTION_SELECTED = "android.intent.action.SettingWindowSelectedBroadcastReceiver";
    public static final String EXTRA_IS_ORDER = "is_order";
    public static final String EXTRA_SELF_DESIGN_STATUS_BAR = "self_design_status_bar";
    public static final String EXTRA_FULL_SCREEN = "fullscreen";
    public static final String EXTRA_OPEN_TYPE = "open_type";
    public static final String LOCAL = "local";

    /**
     * Read once in onCreate and false when the intent lacks the extra; it picks which NavSettings
     * key choose writes and is echoed in the broadcast.
     */
    private boolean isOrder;
    /**
     * Becomes true on the first announce call; later calls return at once.
     */
    private boolean announced;

    public static void startSettingWindow(FragmentActivity activity, boolean isOrder, boolean selfDesignStatusBar,
            boolean fullScreen) {
        Intent starter = new Intent(activity, MapSettingWindowActivity.class);
        starter.putExtra(EXTRA_IS_ORDER, isOrder);
        starter.putExtra(EXTRA_SELF_DESIGN_STATUS_BAR, selfDesignStatusBar);
        starter.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        activity.startActivity(starter);
    }

    public static void startSettingWindowWithType(Context context, int openType) {
        Intent starter = new Intent(context, MapSettingWindowActivity.class);
        starter.putExtra(EXTRA_OPEN_TYPE, openType);
        // Without an Activity context, Android needs a new task to start the window.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOrder = getIntent().getBooleanExtra(EXTRA_IS_ORDER, false);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.map_nav_app_window_title);
        content.addView(title);
        // Buttons follow the order of choices(), so the local option is always the last one.
        for (String packageName : choices()) {
            Button choice = new Button(this);
            choice.setText(labelOf(packageName));
            // The click handler reads the package back from this tag.
            choice.setTag(packageName);
            choice.setOnClickListener(v -> choose((String) v.getTag()));
            content.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
    }

    /** The installed navigation apps, then the app's own navigation. */
    List<String> choices() {
        // Copied into a new list so the local entry can be appended; with no outside app
        // installed, the window offers only the local choice.
        List<String> choices = new ArrayList<>(NaviAppHelper.getInstalledNavApps(this));
        choices.add(LOCAL);
        return choices;
    }

    private CharSequence labelOf(String packageName) {
        if (LOCAL.equals(packageName)) {
            return getString(R.string.map_nav_app_local);
        }
        // If the package was removed after choices() ran, the lookup throws and the raw package
        // name is shown instead.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            return getPackageManager().getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    void choose(String packageName) {
        // Order windows save to the default type and others to the default package; for example, a
        // pick of LOCAL with isOrder false stores "local" as the default package.
        if (isOrder) {
            NavSettings.get(this).setDefaultType(packageName);
        } else {
            NavSettings.get(this).setDefaultPackage(packageName);
        }
        // Announcing before finish sets announced, so the onDestroy call that follows finish sends
        // nothing and receivers see a single isValid true.
        announce(true);
        finish();
    }

    private void announce(boolean valid) {
        if (announced) {
            return;
        }
        announced = true;
        Intent selected = new Intent(ACTION_SELECTED);
        selected.putExtra("isValid", valid);
        selected.putExtra(EXTRA_IS_ORDER, isOrder);
        LocalBroadcastManager.getInstance(this).sendBroadcast(selected);
    }

    @Override
    protected void onDestroy() {
        // Runs whenever the window goes away; after a pick it does nothing, otherwise it reports
        // isValid false.
        announce(false);
        super.onDestroy();
    }
}
