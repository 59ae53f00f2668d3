/*
 * Shows a quick-settings dialog over the map with toggles for traffic, navigation voice and map
 * direction, plus a button that opens the full settings. Each toggle writes its new value straight
 * into the shared settingData, sends a tracking event comparing it with the value captured when
 * the view was built, sends a local broadcast naming which setting changed, and then dismisses the
 * dialog. The dialog also closes after eight seconds, on an external close broadcast, or on an
 * orientation change. On close it reports itself hidden and broadcasts a close notice that says
 * whether the full settings were requested.
 */
package com.didi.map.setting.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import windowutil.WindowUtils;

/**
 * Subclasses supply the layout, the text styling for on and off toggles, and what happens when the
 * full-settings button is pressed; the view IDs looked up here must exist in that layout.
 */
public abstract class BaseQuickSettingDialogFragment extends BaseSettingFragment {
    public static final String TAG = "BaseQuickSettingDialogFragment";
    /**
     * Local broadcast action this dialog listens for; receiving it closes the dialog.
     */
    public static final String BROAD_CAST_TAG = "android.intent.action.SettingWindowBroadcastReceiver";
    /**
     * Local broadcast action this dialog sends, with the "setting_nav_tag" extra set to "traffic",
     * "voice", "direction" or the close tag below.
     */
    public static final String BROAD_CAST_NAV_SETTING_TAG = "android.intent.action.SettingDirectionReceiver";
    public static final String BROAD_CAST_CLOSE_QUICK_SETTING_DIALOG = "close_quick_setting_dialog";
    public static final String INTENT_KEY_GO_TO_ALL_SETTING = "go_to_all_setting";
    
    /**
     * The next five fields are filled from the fragment arguments in onCreateView; if the
     * arguments are missing they keep their Java defaults.
     */
    public int viewWidth;
    public int leftMargin;
    public boolean isNight;
    public String fromPage;
    public View rootView;
    public boolean fullscreen;
    public boolean hideNavigation;
    /**
     * Values of settingData captured when the view is built, used as "type_before" in tracking
     * events. Later clicks change settingData but not these.
     */
    public boolean initialBroadCast;
    /**
     * Set only by the full-settings button; it stops the hidden report on close and is passed as
     * the go-to-all-settings extra.
     */
    public boolean navAllClicked;
    public boolean initialTraffic;
    public int initialViewModel;

    /**
     * Orientation seen when the view was built; onConfigurationChanged compares against it.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;
    public boolean landscape;
    public TextView directionText;
    public TextView navVoiceText;
    public TextView trafficText;
    public TextView directionLabel;
    public ImageView directionIcon;
    public View bottomView;
    public Button navAllButton;

    /**
     * Posts the auto-dismiss task; onDestroy clears everything queued on it.
     */
    public final Handler handler = new Handler();

    /**
     * Registered in onCreateView and unregistered in onDestroy; the action is compared ignoring
     * case.
     */
    public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && intent.getAction().equalsIgnoreCase(BROAD_CAST_TAG)) {
                dismiss();
            }
        }
    };

    /**
     * Runs eight seconds after scheduleAutoDismiss. It reports the dialog hidden unless full
     * settings were chosen, sends the close broadcast, then dismisses.
     */
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            MapSettingSdkSwitchUtil.log("BaseQuickSetting", "mDismissRunnable");
            if (!navAllClicked) {
                reportVisibility(false);
            }
            sendCloseBroadcast(navAllClicked);
            dismiss();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreate so it is in place when the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.dialog_fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The orientation is read once here; a later change closes the dialog rather than
        // re-laying it out.
        orientation = getContext().getResources().getConfiguration().orientation;
        landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        rootView = inflater.inflate(getLayoutId(), container, false);
        Bundle arg = getArguments();
        if (arg != null) {
            isNight = arg.getBoolean("is_night", false);
            fromPage = arg.getString("tag");
            viewWidth = arg.getInt("view_width", 0);
            leftMargin = arg.getInt("left_margin", 0);
            fullscreen = arg.getBoolean("fullscreen", false);
            // The navigation-hiding flag is only read when fullscreen is set; otherwise it stays
            // false.
            if (fullscreen) {
                hideNavigation = arg.getBoolean("isHideNavigation", false);
                // On releases newer than P, on devices whose manufacturer is Google or Samsung (in
                // any case), the navigation bar is never hidden, whatever the argument says.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    String brand = Build.MANUFACTURER;
                    if (brand.equalsIgnoreCase("Google") ||
                            brand.equalsIgnoreCase("Samsung")) {
                        hideNavigation = false;
                    }
                }
            }
        }
        // Snapshot of the current settings before any click can change them.
        MapSettingData data = settingData;
        initialViewModel = data.viewModel;
        initialBroadCast = data.broadCast;
        initialTraffic = data.traffic;

        // findViews must run first: applyWindowStyle uses bottomView and navAllButton, and
        // setupDirectionButton colours directionText, all of which are assigned there.
        findViews();
        applyWindowStyle();
        setupTrafficButton();
        setupVoiceButton();
        setupDirectionButton();
        scheduleAutoDismiss();

        // Setting navAllClicked before dismiss matters: the close paths read it to skip the hidden
        // report and to send true as the go-to-all-settings extra.
        navAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navAllClicked = true;
                dismiss();
                onNavAllClicked();
            }
        });

        // The receiver is registered with the activity, but onDestroy unregisters it through
        // getContext().
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(settingReceiver,
                new IntentFilter(BROAD_CAST_TAG));
        // Visibility is reported as shown here; the close paths report it hidden.
        reportVisibility(true);
        return rootView;
    }

    public void findViews() {
        directionText = rootView.findViewById(R.id.map_quick_setting_text_direction);
        navVoiceText = rootView.findViewById(R.id.map_quick_setting_text_navvoice);
        trafficText = rootView.findViewById(R.id.map_quick_setting_text_traffic);
        navAllButton = rootView.findViewById(R.id.map_quick_setting_nav_all);
        bottomView = rootView.findViewById(R.id.map_quick_setting_bottom_view);
        // The bottom area closes the dialog only in landscape; in portrait a tap on it does
        // nothing.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (landscape) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Removing the callback first means calling this again restarts the eight-second countdown
     * instead of queuing a second dismiss.
     */
    public void scheduleAutoDismiss() {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 8000);
    }

    public void setupDirectionButton() {
        directionIcon = rootView.findViewById(R.id.map_quick_setting_icon_direction);
        // This looks up the same view ID as directionText, so both fields refer to the same
        // TextView.
        directionLabel = rootView.findViewById(R.id.map_quick_setting_text_direction);
        // viewModel: 1 follows the car, 2 keeps north up
        if (isNight) {
            // The first drawing uses selector drawables picked by mode; later clicks switch to
            // plain icon drawables.
            directionIcon.setImageResource(settingData.viewModel == 1 ?
                    R.drawable.map_quick_setting_direction_follow_selector_night :
                    R.drawable.map_quick_setting_direction_north_selector_night);
            directionText.setTextColor(getResources().getColor(R.color.map_quick_setting_text_select_color_night));
        } else {
            directionIcon.setImageResource(settingData.viewModel == 1 ?
                    R.drawable.map_quick_setting_direction_follow_selector_day :
                    R.drawable.map_quick_setting_direction_north_selector_day);
            directionText.setTextColor(getResources().getColor(R.color.map_quick_setting_text_select_color_day));
        }
        // Any viewModel other than 1 is shown as always-north.
        directionLabel.setText(settingData.viewModel == 1 ?
                R.string.map_setting_direction_follow_car : R.string.map_setting_direction_always_north);
        directionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode: 1 becomes 2, and any other value becomes 1. For example, with
                // viewModel 2 a click shows the follow icon, labels it follow-car and stores 1.
                if (settingData.viewModel == 1) {
                    if (isNight) {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_north_night);
                    } else {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_north_day);
                    }
                    directionLabel.setText(R.string.map_setting_direction_always_north);
                    settingData.viewModel = 2;
                } else {
                    if (isNight) {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_follow_night);
                    } else {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_icon_direction_follow_day);
                    }
                    directionLabel.setText(R.string.map_setting_direction_follow_car);
                    settingData.viewModel = 1;
                }
                // "type_before" is the mode when the dialog opened, not the mode just before this
                // click.
                EventTracker.event("com_mapSet_ctfx_ck")
                        .param("driver_id", getDriverId())
                        .param("type_before", getViewModelName(initialViewModel))
                        .param("type_after", getViewModelName(settingData.viewModel))
                        .param("from_page", fromPage)
                        .send();
                Intent i = new Intent();
                i.setAction(BROAD_CAST_NAV_SETTING_TAG);
                i.putExtra("setting_nav_tag", "direction");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
                // Each setting change closes the dialog, so at most one change is made per
                // showing.
                dismiss();
            }
        });
    }

    public void setupVoiceButton() {
        ImageView voiceIcon = rootView.findViewById(R.id.map_quick_setting_icon_navvoice);
        if (isNight) {
            voiceIcon.setImageResource(R.drawable.map_quick_setting_voice_selector_night);
        } else {
            voiceIcon.setImageResource(R.drawable.map_quick_setting_voice_selector_day);
        }
        // The text style and the icon's selected state both start from the stored broadcast flag,
        // so the selector drawable shows the current state.
        applyToggleStyle(navVoiceText, isNight, settingData.broadCast);
        voiceIcon.setSelected(settingData.broadCast);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is the source of truth: it is flipped first, then
                // copied into settingData.
                v.setSelected(!v.isSelected());
                settingData.broadCast = v.isSelected();
                applyToggleStyle(navVoiceText, isNight, settingData.broadCast);
                EventTracker.event("com_mapSet_bbyy_ck")
                        .param("driver_id", getDriverId())
                        .param("type_before", initialBroadCast ? "true" : "false")
                        .param("type_after", settingData.broadCast ? "true" : "false")
                        .param("from_page", fromPage)
                        .send();
                Intent i = new Intent();
                i.setAction(BROAD_CAST_NAV_SETTING_TAG);
                i.putExtra("setting_nav_tag", "voice");
                // Only the voice broadcast carries the "from" extra marking it as coming from this
                // quick dialog.
                i.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
                dismiss();
            }
        });
    }

    public void setupTrafficButton() {
        ImageView trafficIcon = rootView.findViewById(R.id.map_quick_setting_icon_traffic);
        if (isNight) {
            trafficIcon.setImageResource(R.drawable.map_quick_setting_traffic_selector_night);
        } else {
            trafficIcon.setImageResource(R.drawable.map_quick_setting_traffic_selector_day);
        }
        applyToggleStyle(trafficText, isNight, settingData.traffic);
        trafficIcon.setSelected(settingData.traffic);
        trafficIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip-then-store pattern as the voice toggle: the icon's selected state
                // becomes the new traffic value.
                v.setSelected(!v.isSelected());
                settingData.traffic = v.isSelected();
                applyToggleStyle(trafficText, isNight, settingData.traffic);
                EventTracker.event("com_mapSet_lkkg_ck")
                        .param("driver_id", getDriverId())
                        .param("type_before", initialTraffic ? "true" : "false")
                        .param("type_after", settingData.traffic ? "true" : "false")
                        .param("from_page", fromPage)
                        .send();
                Intent i = new Intent();
                i.setAction(BROAD_CAST_NAV_SETTING_TAG);
                i.putExtra("setting_nav_tag", "traffic");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
                dismiss();
            }
        });
    }

    /**
     * Called with the current toggle state when each toggle is set up and again after each click.
     */
    public abstract void applyToggleStyle(TextView textView, boolean isNight, boolean toggle);

    public void applyWindowStyle() {
        TextView closeButton = rootView.findViewById(R.id.map_quick_setting_window_close_text);
        View line = rootView.findViewById(R.id.map_quick_setting_window_line);
        // getDialog() is used without a null check here, unlike in onStart.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isNight) {
            closeButton.setTextColor(getResources().getColor(R.color.map_quick_setting_window_close_text_night));
            bottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_night);
            line.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_night));
            navAllButton.setTextColor(getResources().getColor(R.color.map_quick_setting_bottom_text_color_night));
            navAllButton.setBackgroundResource(R.drawable.map_quick_setting_btn_nav_all_selector_night);
            // The dim behind the dialog is lighter at night (0.4) than by day (0.5).
            lp.dimAmount = 0.4f;
        } else {
            closeButton.setTextColor(getResources().getColor(R.color.map_quick_setting_window_close_text_day));
            bottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_day);
            line.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_day));
            navAllButton.setTextColor(getResources().getColor(R.color.map_quick_setting_bottom_text_color_day));
            navAllButton.setBackgroundResource(R.drawable.map_quick_setting_btn_nav_all_selector_day);
            lp.dimAmount = 0.5f;
        }
        window.setAttributes(lp);
    }

    /**
     * Called after dismiss and after navAllClicked has been set.
     */
    public abstract void onNavAllClicked();

    public abstract int getLayoutId();

    @Override
    public void onStart() {
        // The window is null when there is no dialog or no window; the later steps are then
        // skipped.
        Window window = null == getDialog() || null == getDialog().getWindow() ?
                null : getDialog().getWindow();
        // In fullscreen mode the window is made non-focusable while super.onStart shows it. Focus
        // is given back only after the navigation and immersive settings are applied.
        if (fullscreen && null != window) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.onStart();
        if (fullscreen && null != window) {
            WindowUtils.applyNavigation(window, hideNavigation);
            WindowUtils.applyImmersive(getContext(), window, true);
            // Clearing the flag last lets the dialog take input again once the window is in its
            // final state.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Landscape gives a full-height panel only as wide as its content, anchored
            // bottom-left. Portrait gives a full-width sheet only as tall as its content, at the
            // bottom.
            lp.width = landscape ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = landscape ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(landscape ? Gravity.BOTTOM | Gravity.LEFT : Gravity.BOTTOM);
            window.setWindowAnimations(R.style.setting_style_dialog_animation_style);
            // 设置 onStart()时,全屏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // close the dialog when the orientation changes
        if (newConfig.orientation != orientation) {
            // The field is updated before dismiss so that any later change is compared against the
            // new orientation.
            orientation = newConfig.orientation;
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Same hidden report as in onDismiss and the auto-dismiss task, skipped when full settings
        // were chosen.
        if (!navAllClicked) {
            reportVisibility(false);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(settingReceiver);
        // Passing null removes every pending callback, including a queued auto-dismiss, so it
        // cannot run after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The close notice is sent on every dismiss path that reaches here, carrying whether the
        // full-settings button was used.
        if (!navAllClicked) {
            reportVisibility(false);
        }
        sendCloseBroadcast(navAllClicked);
        super.onDismiss(dialog);
    }

    public void sendCloseBroadcast(boolean goToAllSetting) {
        // Without a context no LocalBroadcastManager can be obtained, so the close notice is
        // dropped and only a log line is written.
        if (getContext() == null) {
            MapSettingSdkSwitchUtil.log(TAG, "activity should config configChanges, otherwise when screen rotate," +
                    " the activity will be null, then could not send the broadcast which can adjust view");
            return;
        }
        int orientation = getContext().getResources().getConfiguration().orientation;
        Intent intent = new Intent();
        intent.setAction(BROAD_CAST_NAV_SETTING_TAG);
        // Receivers tell this close notice apart from setting changes by the "setting_nav_tag"
        // value and read the go-to-all-settings flag to decide what to open next.
        intent.putExtra("setting_nav_tag", BROAD_CAST_CLOSE_QUICK_SETTING_DIALOG);
        intent.putExtra(INTENT_KEY_GO_TO_ALL_SETTING, goToAllSetting);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.sendBroadcast(intent);
    }
}
