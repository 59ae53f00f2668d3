/*
 * Shows a bottom-anchored quick-settings window for the map's traffic layer, navigation voice and
 * map direction, reading and writing the inherited settingParams. Each of the three toggles flips
 * one setting, logs an event with the value at open time and the new value, sends a local
 * ACTION_SETTING_DIRECTION broadcast tagged with the setting's name, and then closes the window.
 * The window also closes after an eight-second timer, on a local ACTION_SETTING_WINDOW broadcast,
 * through the static finishSettingWindow, or from its close button. updateWindowShowing(true) runs
 * on create, and false runs on back or destroy unless the full navigation settings screen is being
 * opened.
 */
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public class MapQuickSettingWindowActivity extends MapSettingBaseActivity {
    private Button navAllButton;
    private TextView directionText;
    private ImageView directionIcon;
    /**
     * Read from the "is_night" extra in onCreate before any init method runs; it picks the day or
     * night drawables and colors everywhere below.
     */
    private boolean isNight;
    /**
     * Set only by the full-settings button, before it calls onBackPressed. While true,
     * onBackPressed and onDestroy skip updateWindowShowing(false), and finish skips the slide-down
     * exit animation.
     */
    private boolean openingNavigation;

    /**
     * A weak reference, so this static holder does not keep a finished window alive. It is set at
     * the end of onCreate, so a newer window replaces an older one, and finishSettingWindow clears
     * it.
     */
    private static WeakReference<Activity> sActivity;
    /**
     * Action of the local broadcast sent after each toggle; its "setting_nav_tag" extra is
     * "traffic", "voice" or "direction".
     */
    public static final String ACTION_SETTING_DIRECTION = "android.intent.action.SettingDirectionReceiver";
    /**
     * Any local broadcast with this action closes the window through closeReceiver.
     */
    public static final String ACTION_SETTING_WINDOW = "android.intent.action.SettingWindowBroadcastReceiver";
    private static final String TAG = "MapQuickSettingWindowAc";

    private TextView directionLabel;
    private TextView navVoiceText;
    private TextView trafficText;

    /**
     * Packs the four extras under the keys onCreate reads. Any exception from startActivity is
     * caught and dropped, so a failed launch is silent.
     */
    public static void startSettingWindow(
            final FragmentActivity activity, boolean night, final String fromPageTag,
            final boolean fullScreen, boolean hideNavigation) {
        try {
            Intent starter = new Intent(activity, MapQuickSettingWindowActivity.class);
            starter.putExtra("is_night", night);
            starter.putExtra("tag", fromPageTag);
            starter.putExtra("fullscreen", fullScreen);
            starter.putExtra("isHideNavigation", hideNavigation);
            activity.startActivity(starter);
        } catch (Exception ignore) {
        }
    }

    /**
     * Finishes the most recently created window if it is still alive. It clears the reference in
     * both cases, so a second call does nothing.
     */
    public static void finishSettingWindow() {
        if (sActivity != null) {
            Activity windowActivity = sActivity.get();
            if (windowActivity != null) {
                windowActivity.finish();
            }
            sActivity = null;
        }
    }

    private String fromPage;
    /**
     * Values captured in onCreate before any listener runs. They are reported as "type_before" and
     * do not change when a toggle flips.
     */
    private int initialViewModel;
    private boolean initialBroadCast;
    private boolean initialTraffic;
    /**
     * Cancelled in onDestroy, so a pending onFinish cannot call finish after the window is gone.
     */
    private CountDownTimer autoCloseTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: startMapQuickSettingWindowActivity");
        setContentView(R.layout.map_quick_setting_window_layout);

        // Without an intent, the window uses the day style and no immersive mode.
        if (getIntent() != null) {
            isNight = getIntent().getBooleanExtra("is_night", false);
            fromPage = getIntent().getStringExtra("tag");
            boolean fullScreen = getIntent().getBooleanExtra("fullscreen", false);
            if (fullScreen) {
                // Hides the navigation bar in immersive mode, so the window keeps a full-screen
                // host's look.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        initialViewModel = settingParams.viewModel;
        initialBroadCast = settingParams.broadCast;
        initialTraffic = settingParams.traffic;

        // initViews must run before initDirection, because initDirection sets colors on
        // directionLabel, which initViews assigns.
        initViews();
        initTrafficSwitch();
        initVoiceSwitch();
        initDirection();
        startAutoCloseTimer();

        navAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before onBackPressed so the shown state is not cleared and
                // finish keeps its own exit animation. The navigation screen then opens with a
                // slide-in from the right.
                openingNavigation = true;
                onBackPressed();
                MapSettingNavigationActivity.start(MapQuickSettingWindowActivity.this, fromPage);
                overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.map_quick_setting_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this window.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver,
                new IntentFilter(ACTION_SETTING_WINDOW));

        updateWindowShowing(true);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // MATCH_PARENT width, so the bottom-anchored window spans the full screen width.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
        // Stored last, so finishSettingWindow only sees a fully set-up window.
        sActivity = new WeakReference<Activity>(this);
    }

    // closes the window automatically after 8 seconds
    private void startAutoCloseTimer() {
        // Counts 8000 ms with 1000 ms ticks; the ticks do nothing and only onFinish matters.
        autoCloseTimer = new CountDownTimer(8000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only lets ACTION_SETTING_WINDOW through, so this check repeats it and
            // ignores letter case.
            if (intent != null && intent.getAction().equalsIgnoreCase(ACTION_SETTING_WINDOW)) {
                finish();
            }
        }
    };

    private void initViews() {
        directionLabel = (TextView) findViewById(R.id.map_quick_setting_text_direction);
        navVoiceText = (TextView) findViewById(R.id.map_quick_setting_text_navvoice);
        trafficText = (TextView) findViewById(R.id.map_quick_setting_text_traffic);
        View bottomView = findViewById(
                R.id.map_quick_setting_bottom_view);
        ImageView closeButton = (ImageView) findViewById(R.id.map_quick_setting_window_close);
        navAllButton = (Button) findViewById(R.id.map_quick_setting_nav_all);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayout = window.getAttributes();

        // The night style sets dimAmount to 0.4 and the day style to 0.5, so at night the content
        // behind the window is dimmed a little less.
        if (isNight) {
            closeButton.setImageResource(R.drawable.map_quick_setting_window_close_night);
            bottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_night);
            navAllButton.setTextColor(getResources().getColor(
                    R.color.map_quick_setting_bottom_text_color_night));
            navAllButton.setBackgroundResource(R.drawable.map_quick_setting_btn_nav_all_selector_night);
            windowLayout.dimAmount = 0.4f;
        } else {
            closeButton.setImageResource(R.drawable.map_quick_setting_window_close_day);
            bottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_day);
            navAllButton.setTextColor(getResources().getColor(
                    R.color.map_quick_setting_bottom_text_color_day));
            navAllButton.setBackgroundResource(R.drawable.map_quick_setting_btn_nav_all_selector_day);
            windowLayout.dimAmount = 0.5f;
        }

        window.setAttributes(windowLayout);
    }

    private void initTrafficSwitch() {
        final ImageView trafficSwitch = (ImageView) findViewById(
                R.id.map_quick_setting_icon_traffic);

        if (isNight) {
            trafficSwitch.setImageResource(R.drawable.map_quick_setting_traffic_selector_night);
        } else {
            trafficSwitch.setImageResource(R.drawable.map_quick_setting_traffic_selector_day);
        }

        // The label color follows the switch. For example, with traffic off it gets the plain
        // color and turns to the select color once tapped on.
        applyTextColor(trafficText, isNight, settingParams.traffic);
        trafficSwitch.setSelected(settingParams.traffic);

        trafficSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is the source of truth: it is flipped first and then
                // copied into settingParams.traffic, so false becomes true and true becomes false.
                v.setSelected(!v.isSelected());
                settingParams.traffic = v.isSelected();
                applyTextColor(trafficText, isNight, settingParams.traffic);

                // Logs the traffic value from when the window opened and the value after this tap,
                // as "true"/"false" strings.
                EventTracker.track("com_mapSet_lkkg_ck")
                        .put("driver_id", getDriverId())
                        .put("type_before", initialTraffic ? "true" : "false")
                        .put("type_after", settingParams.traffic ? "true" : "false")
                        .put("from_page", fromPage)
                        .send();

                Intent intent = new Intent();
                intent.setAction(ACTION_SETTING_DIRECTION);
                intent.putExtra("setting_nav_tag", "traffic");
                LocalBroadcastManager.getInstance(MapQuickSettingWindowActivity.this).sendBroadcast(intent);
                // Closes right after the broadcast, so each tap changes exactly one setting.
                finish();
            }
        });
    }

    private void initVoiceSwitch() {
        final ImageView navVoiceSwitch = (ImageView) findViewById(
                R.id.map_quick_setting_icon_navvoice);

        if (isNight) {
            navVoiceSwitch.setImageResource(R.drawable.map_quick_setting_voice_selector_night);
        } else {
            navVoiceSwitch.setImageResource(R.drawable.map_quick_setting_voice_selector_day);
        }

        applyTextColor(navVoiceText, isNight, settingParams.broadCast);
        navVoiceSwitch.setSelected(settingParams.broadCast);
        navVoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                settingParams.broadCast = v.isSelected();
                applyTextColor(navVoiceText, isNight, settingParams.broadCast);

                EventTracker.track("com_mapSet_bbyy_ck")
                        .put("driver_id", getDriverId())
                        .put("type_before", initialBroadCast ? "true" : "false")
                        .put("type_after", settingParams.broadCast ? "true" : "false")
                        .put("from_page", fromPage)
                        .send();

                Intent intent = new Intent();
                intent.setAction(ACTION_SETTING_DIRECTION);
                intent.putExtra("setting_nav_tag", "voice");
                // Only the voice broadcast carries a "from" extra, set to "quick".
                intent.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(MapQuickSettingWindowActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Picks one of four colors from the day/night style and the selected state. For example, night
     * and selected gives map_quick_setting_text_select_color_night.
     */
    private void applyTextColor(TextView textView, boolean night, boolean select) {
        if (night) {
            if (select) {
                textView.setTextColor(getResources().getColor(
                        R.color.map_quick_setting_text_select_color_night));
            } else {
                textView.setTextColor(getResources().getColor(
                        R.color.map_quick_setting_text_color_night));
            }
        } else {
            if (select) {
                textView.setTextColor(getResources().getColor(
                        R.color.map_quick_setting_text_select_color_day));
            } else {
                textView.setTextColor(getResources().getColor(
                        R.color.map_quick_setting_text_color_day));
            }
        }
    }

    private void initDirection() {
        directionIcon = (ImageView) findViewById(R.id.map_quick_setting_icon_direction);
        // Uses the same view id as directionLabel, so both fields point to one TextView:
        // directionLabel sets its color here and directionText sets its text.
        directionText = (TextView) findViewById(R.id.map_quick_setting_text_direction);

        // viewModel 1: follow the car, 2: always north
        if (isNight) {
            // Only viewModel 1 shows the follow-car icon; any other value is shown as
            // always-north.
            directionIcon.setImageResource(settingParams.viewModel == 1
                    ? R.drawable.map_quick_setting_direction_follow_selector_night
                    : R.drawable.map_quick_setting_direction_north_selector_night);
            // The direction label always gets the select color, since direction is a choice
            // between two modes and has no off state.
            directionLabel.setTextColor(getResources().getColor(
                    R.color.map_quick_setting_text_select_color_night));
        } else {
            directionIcon.setImageResource(settingParams.viewModel == 1
                    ? R.drawable.map_quick_setting_direction_follow_selector_day
                    : R.drawable.map_quick_setting_direction_north_selector_day);
            directionLabel.setTextColor(getResources().getColor(
                    R.color.map_quick_setting_text_select_color_day));
        }

        directionText.setText(settingParams.viewModel == 1 ?
                R.string.map_setting_direction_follow_car : R.string.map_setting_direction_always_north);

        directionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two modes: 1 becomes 2, and any other value, such as 2 or 0,
                // becomes 1. The icon set here is a fixed drawable rather than the selector used
                // at startup.
                if (settingParams.viewModel == 1) {
                    if (isNight) {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_north_night);
                    } else {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_north_day);
                    }
                    directionText.setText(R.string.map_setting_direction_always_north);
                    settingParams.viewModel = 2;
                } else {
                    if (isNight) {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_follow_night);
                    } else {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_follow_day);
                    }
                    directionText.setText(R.string.map_setting_direction_follow_car);
                    settingParams.viewModel = 1;
                }

                // viewModelToString turns the numeric modes into the logged before and after
                // values.
                EventTracker.track("com_mapSet_ctfx_ck")
                        .put("driver_id", getDriverId())
                        .put("type_before", viewModelToString(initialViewModel))
                        .put("type_after", viewModelToString(settingParams.viewModel))
                        .put("from_page", fromPage)
                        .send();

                Intent intent = new Intent();
                intent.setAction(ACTION_SETTING_DIRECTION);
                intent.putExtra("setting_nav_tag", "direction");
                LocalBroadcastManager.getInstance(MapQuickSettingWindowActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the shown state unless the navigation screen took over. The receiver is then
        // unregistered and the timer cancelled.
        if (!openingNavigation) {
            updateWindowShowing(false);
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the shown state before the default back handling finishes the activity, unless
        // the navigation screen is opening.
        if (!openingNavigation) {
            updateWindowShowing(false);
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();

        if (!openingNavigation) {
            // Replaces the default exit with a slide-down animation. This is skipped when opening
            // navigation, so the click handler's transition applies instead.
            overridePendingTransition(0, R.anim.out_to_down);
        }
    }
}
