/*
 * Builds a navigation quick-settings dialog with a map-direction toggle, a voice broadcast type
 * cycle, a traffic switch and a route preference panel. showQuickSetting packs the caller's
 * options into arguments, shows the fragment and keeps a weak static handle so
 * dismissCurrentDialog can close it later. findViews wires the views and snapshots the starting
 * settings; the click handlers then edit the inherited settingData and the local ttsType in place.
 * onDestroy compares the edited values with the snapshots, logs an event for each change and sends
 * a local broadcast tagged with the setting that changed. Each toggle restarts the auto-dismiss
 * timer, and closes the dialog at once when the route preference panel is not visible.
 */
package v6;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.BaseQuickSettingDialogFragment;
import com.didi.map.setting.sdk.EventLogger;
import com.didi.map.setting.sdk.HaiTunSettingNavigationActivity;
import com.didi.map.setting.sdk.PixelUtil;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

import java.lang.ref.WeakReference;

/**
 * Quick setting dialog with multiple function switches.
 */
public class HaiTunQuickSettingDialogFragment extends BaseQuickSettingDialogFragment implements PathPreferenceView.OnOperationListener {

    /**
     * Working broadcast type: loaded from settingStore in findViews, advanced by cycleTtsType, and
     * written back to the store in onDestroy only if it differs. Values 0, 1 and 2 map to detail,
     * brief and mute.
     */
    public int ttsType;
    /**
     * While this panel is visible, the toggle handlers leave the dialog open so route preferences
     * can be edited in the same session.
     */
    public PathPreferenceView pathPreferenceView;
    /**
     * Read from the arguments in findViews. When true it hides the close text, the route panel and
     * the divider line, and it is passed on to the full settings activity.
     */
    public boolean isFastNavi;
    /**
     * Assigned only in landscape, so applyWindowStyle null-checks it before styling.
     */
    public View contentLayout;
    public boolean initialTraffic;
    public boolean initialBroadcastEnabled;
    public int initialViewModel;
    public static final String logTag = "HaiTunQuickSettingDialogFragment";
    /**
     * Held weakly so this static field does not keep a dismissed fragment reachable. Each
     * showQuickSetting call replaces it.
     */
    public static WeakReference<HaiTunQuickSettingDialogFragment> currentDialog;

    /**
     * Closes the most recently shown dialog if it is still alive, then clears the handle, so a
     * second call does nothing.
     */
    public static void dismissCurrentDialog() {
        if (currentDialog != null) {
            HaiTunQuickSettingDialogFragment dialog = currentDialog.get();
            if (dialog != null) {
                dialog.dismiss();
            }
            currentDialog = null;
        }
    }

    /**
     * Returns without showing anything when activity is null. The from value serves both as the
     * fragment manager tag and as the "tag" argument.
     */
    public static void showQuickSetting(FragmentActivity activity,
                                        boolean isNight,
                                        String from,
                                        boolean isLandscape,
                                        boolean isHideNavigation,
                                        boolean isFastNavi,
                                        String orderId,
                                        int viewWidth,
                                        int leftMargin) {
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("is_night", isNight);
        args.putString("tag", from);
        args.putBoolean("fullscreen", isLandscape);
        args.putBoolean("isHideNavigation", isHideNavigation);
        args.putBoolean("isUseStorage", true);
        args.putInt("bizType", 30023);
        args.putBoolean("isFastNavi", isFastNavi);
        args.putString("tripId", orderId);
        args.putInt("view_width", viewWidth);
        args.putInt("left_margin",leftMargin);
        HaiTunQuickSettingDialogFragment fragment = new HaiTunQuickSettingDialogFragment();
        // The handle is stored before show so that dismissCurrentDialog can reach the fragment
        // straight away.
        currentDialog = new WeakReference<>(fragment);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), from);
    }

    @Override
    public int getLayoutId() {
        // The inherited landscape flag picks between the two layouts.
        return landscape ? R.layout.haitun_quick_setting_dialog_landscape_layout : R.layout.haitun_quick_setting_dialog_layout;
    }

    @Override
    public void setupDirectionButton() {
        directionIcon = rootView.findViewById(R.id.map_quick_setting_icon_direction);
        directionText = rootView.findViewById(R.id.map_quick_setting_text_direction);
        if (isNight) {
            directionText.setTextColor(Color.parseColor("#FF4080FF"));
            // A viewModel of 1 selects the follow-car icon and text. Any other value shows the
            // always-north pair.
            directionIcon.setImageResource(settingData.viewModel == 1 ? R.drawable.map_quick_setting_direction_follow_selector_night_ht : R.drawable.map_quick_setting_direction_north_selector_night_ht);
        } else {
            directionText.setTextColor(Color.parseColor("#FF3344FF"));
            directionIcon.setImageResource(settingData.viewModel == 1 ? R.drawable.map_quick_setting_direction_follow_selector_day_ht : R.drawable.map_quick_setting_direction_north_selector_day_ht);
        }
        directionText.setText(settingData.viewModel == 1 ? R.string.map_setting_direction_follow_car : R.string.map_setting_direction_always_north);

        directionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoDismiss();
                // Toggles between 1 and 2. A starting value other than 1 (for example 0) becomes 1
                // on the first tap.
                if (settingData.viewModel == 1) {
                    if (isNight) {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_direction_north_selector_night_ht);
                    } else {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_direction_north_selector_day_ht);
                    }
                    directionText.setText(R.string.map_setting_direction_always_north);
                    settingData.viewModel = 2;
                } else {
                    if (isNight) {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_direction_follow_selector_night_ht);
                    } else {
                        directionIcon.setImageResource(R.drawable.map_quick_setting_direction_follow_selector_day_ht);
                    }
                    directionText.setText(R.string.map_setting_direction_follow_car);
                    settingData.viewModel = 1;
                }
                // With the route panel hidden, such as in fast navigation, a single tap applies
                // the change and closes the dialog.
                if (!hasVisiblePathPreference()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setupVoiceButton() {
        final ImageView voiceButton = rootView.findViewById(R.id.map_quick_setting_icon_tts_type);
        // Relies on ttsType, which findViews loads from settingStore, so the icon shows the stored
        // broadcast type.
        updateTtsTypeIcon(voiceButton);
        final TextView voiceText = rootView.findViewById(R.id.map_quick_setting_text_tts_type);
        // 0 shows detail and 1 shows brief; any other value shows the mute text.
        voiceText.setText(ttsType == 0 ? R.string.nav_tts_type_detail : (ttsType == 1 ? R.string.nav_tts_type_brief : R.string.nav_tts_type_mute));
        // The voice label is always styled as selected, because one of the three types is always
        // active.
        applyToggleStyle(voiceText, isNight, true);
        // The tag, not the field, is what cycleTtsType reads to pick the next type, so the two
        // must start out equal.
        voiceButton.setTag(ttsType);

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoDismiss();
                cycleTtsType(voiceText, (ImageView) v);
                if (!hasVisiblePathPreference()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setupTrafficButton() {
        ImageView trafficButton = rootView.findViewById(R.id.map_quick_setting_icon_traffic);
        if (isNight) {
            trafficButton.setImageResource(R.drawable.map_quick_setting_traffic_selector_night_ht);
        } else {
            trafficButton.setImageResource(R.drawable.map_quick_setting_traffic_selector_day_ht);
        }
        // trafficText is inherited; its selected style mirrors the stored traffic flag.
        applyToggleStyle(trafficText, isNight, settingData.traffic);
        trafficButton.setSelected(settingData.traffic);
        trafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoDismiss();
                // The view's selection is flipped first, then copied into settingData, where
                // onDestroy compares it with initialTraffic.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                settingData.traffic = v.isSelected();
                applyToggleStyle(trafficText, isNight, settingData.traffic);
                if (!hasVisiblePathPreference()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void applyWindowStyle() {
        TextView closeTextView = rootView.findViewById(R.id.map_quick_setting_window_close_text);
        View line = rootView.findViewById(R.id.map_quick_setting_window_line);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Night mode uses a lighter dim (0.4) behind the dialog than day mode (0.5).
        if (isNight) {
            if (landscape && contentLayout != null) {
                contentLayout.setBackgroundResource(R.drawable.dolphin_setting_top_corner_7_bg_night);
            }
            // Portrait layouts style bottomView instead of contentLayout.
            if (!landscape) {
                bottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_night);
            }
            closeTextView.setTextColor(Color.parseColor("#FFADADAD"));
            line.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_night_ht));
            navAllButton.setBackgroundResource(R.drawable.map_quick_setting_btn_bg_night_selector_ht);
            attributes.dimAmount = 0.4f;
        } else {
            if (landscape && contentLayout != null) {
                contentLayout.setBackgroundResource(R.drawable.dolphin_setting_top_corner_7_bg_day);
            }
            if (!landscape) {
                bottomView.setBackgroundResource(R.drawable.map_quick_setting_window_bg_day);
            }
            closeTextView.setTextColor(Color.parseColor("#FF000000"));
            line.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_day_ht));
            navAllButton.setBackgroundResource(R.drawable.map_quick_setting_btn_bg_day_selector_ht);
            attributes.dimAmount = 0.5f;
        }
        // The modified attributes are applied back to the window so the new dimAmount takes
        // effect.
        window.setAttributes(attributes);
    }

    @Override
    public void findViews() {
        super.findViews();
        // Runs after super.findViews so the inherited voice row is found before it is hidden.
        rootView.findViewById(R.id.map_quick_setting_navvoice).setVisibility(View.GONE);
        if (landscape) {
            //自己加点击事件,阻挡点击操作
            View shadowLayout = rootView.findViewById(R.id.shadow_view_layout);
            shadowLayout.setClickable(true);
            contentLayout = rootView.findViewById(R.id.map_quick_setting_view_layout);

            // The shadow layout's margin is the inherited leftMargin plus 20 dp, and its width is
            // the inherited viewWidth.
            int leftMargin = PixelUtil.dp2px(getContext(), 20.0F);
            PixelUtil.setViewMargin(shadowLayout, true, this.leftMargin + leftMargin, -3);
            PixelUtil.setViewParams(shadowLayout, true, viewWidth, -3, -3, -3);
        }
        Bundle bundle = getArguments();
        // isFastNavi stays false when there are no arguments or the key is absent.
        if (bundle != null) {
            isFastNavi = bundle.getBoolean("isFastNavi", false);
        }
        pathPreferenceView = rootView.findViewById(R.id.path_preference_layout);
        pathPreferenceView.bind(settingStore, isNight, 2);
        // Hiding the route panel here makes hasVisiblePathPreference false, so every toggle in
        // fast navigation closes the dialog after one tap.
        if (isFastNavi) {
            rootView.findViewById(R.id.map_quick_setting_window_close_text).setVisibility(View.GONE);
            pathPreferenceView.setVisibility(View.GONE);
            rootView.findViewById(R.id.map_quick_setting_window_line).setVisibility(View.GONE);
        } else {
            // The close text only dismisses; the edits are still reported and saved from
            // onDestroy.
            rootView.findViewById(R.id.map_quick_setting_window_close_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Registered in both modes; onOperationDone restarts the auto-dismiss timer on each panel
        // operation.
        pathPreferenceView.setOnOperationListener(this);
        // Snapshots are taken after super.findViews, so onDestroy can compare them against the
        // edited settingData.
        this.initialTraffic = settingStore.getSettingData().traffic;
        this.initialBroadcastEnabled = settingStore.getSettingData().broadCast;
        // The broadcast type comes from settingStore.getTtsType rather than settingData, and
        // onDestroy compares it against the same getter.
        this.ttsType = settingStore.getTtsType();
        this.initialViewModel = settingStore.getSettingData().viewModel;
    }

    @Override
    public void onNavAllClicked() {
        // Opens the full settings screen with the caller's fromPage, the hideNavigation flag and
        // the fast-navigation mode.
        HaiTunSettingNavigationActivity.launch(this.getActivity(), fromPage, true, hideNavigation, true, isFastNavi);
    }

    @Override
    public void applyToggleStyle(TextView textView, boolean isNight, boolean isSelect) {
        // Color state lists are used so that the setSelected call that follows switches between
        // the normal and selected text colors.
        textView.setTextColor(isNight ? getResources().getColorStateList(R.color.map_quick_setting_text_color_night_selector_ht) : getResources().getColorStateList(R.color.map_quick_setting_text_color_day_selector_ht));
        textView.setSelected(isSelect);
    }


    @Override
    public void onDestroy() {
        // The route panel releases and saves its preference before the change reports are built.
        if (pathPreferenceView != null) {
            pathPreferenceView.release();
            pathPreferenceView.savePreference(getContext());
        }
        // The traffic, broadcast and view-model checks run only when settingData exists. The
        // TTS check below runs either way.
        if (settingData != null) {
            // Each changed setting logs before and after values as "true"/"false" strings along
            // with fromPage, then sends a LocalBroadcastManager intent with the shared action.
            // Only receivers in this process get it, and setting_nav_tag names the setting.
            if (this.initialTraffic != settingData.traffic) {
                EventLogger.event("com_mapSet_lkkg_ck")
                        .put("driver_id", getDriverId())
                        .put("type_before", initialTraffic ? "true" : "false")
                        .put("type_after", settingData.traffic ? "true" : "false")
                        .put("from_page", fromPage)
                        .send();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "traffic");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            // The voice broadcast also carries from=quick, so receivers can tell it came from this
            // dialog.
            if (this.initialBroadcastEnabled != settingData.broadCast) {
                EventLogger.event("com_mapSet_bbyy_ck")
                        .put("driver_id", getDriverId())
                        .put("type_before", initialBroadCast ? "true" : "false")
                        .put("type_after", settingData.broadCast ? "true" : "false")
                        .put("from_page", fromPage)
                        .send();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "voice");
                intent.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            // View models are logged through getViewModelName rather than as raw numbers.
            if (this.initialViewModel != settingData.viewModel) {
                EventLogger.event("com_mapSet_ctfx_ck")
                        .put("driver_id", getDriverId())
                        .put("type_before", getViewModelName(initialViewModel))
                        .put("type_after", getViewModelName(settingData.viewModel))
                        .put("from_page", fromPage)
                        .send();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "direction");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }
        // The store is updated only when the type changed, so reopening and closing without edits
        // writes nothing. The event and the tts_broadcast_type broadcast follow the write.
        if (ttsType != settingStore.getTtsType()) {
            settingStore.setTtsType(ttsType);
            EventLogger.event("pub_map_selfdriving_navi_broadcast_mode_bt").put("passenger_id", getDriverId())
                    .put("type", ttsType)
                    .put("refer", 0)
                    .put("from_page", fromPage).send();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SettingDirectionReceiver");
            intent.putExtra("setting_nav_tag", "tts_broadcast_type");
            intent.putExtra("from", "quick");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        // Base teardown runs last, after every comparison has read settingData and settingStore.
        super.onDestroy();
    }

    @Override
    public void onOperationDone() {
        // Restarting the timer here keeps the dialog open while the user works in the route panel,
        // just as the toggle handlers do.
        scheduleAutoDismiss();
    }

    /**
     * Returns false before findViews has assigned the panel, and also when it is GONE or
     * INVISIBLE.
     */
    public final boolean hasVisiblePathPreference() {
        if (pathPreferenceView == null) {
            return false;
        }
        return pathPreferenceView.getVisibility() == View.VISIBLE;
    }

    /**
     * Picks the day or night icon for the current ttsType. Values outside 0 to 2 leave the
     * existing icon unchanged.
     */
    public final void updateTtsTypeIcon(ImageView voiceButton) {
        if (isNight) {
            switch (ttsType) {
                case 0:
                    voiceButton.setImageResource(R.drawable.map_quick_setting_voice_detail_selector_night_ht);
                    break;
                case 1:
                    voiceButton.setImageResource(R.drawable.map_quick_setting_voice_brief_selector_night_ht);
                    break;
                case 2:
                    voiceButton.setImageResource(R.drawable.map_quick_setting_voice_mute_selector_night_ht);
                    break;
                default:
                    break;
            }
        } else {
            switch (ttsType) {
                case 0:
                    voiceButton.setImageResource(R.drawable.map_quick_setting_voice_detail_selector_day_ht);
                    break;
                case 1:
                    voiceButton.setImageResource(R.drawable.map_quick_setting_voice_brief_selector_day_ht);
                    break;
                case 2:
                    voiceButton.setImageResource(R.drawable.map_quick_setting_voice_mute_selector_day_ht);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requires the Integer tag that setupVoiceButton sets, since the cast unboxes it. The cycle
     * runs 0→1→2→0; for example, tag 2 shows the detail text, sets the tag to 0 and sets ttsType
     * to 0. An unknown tag changes nothing.
     */
    public final void cycleTtsType(TextView voiceText, ImageView voiceButton) {
        int tag = (int) voiceButton.getTag();
        switch (tag) {
            case 0:
                voiceText.setText(R.string.nav_tts_type_brief);
                voiceButton.setTag(1);
                this.ttsType = 1;
                break;
            case 1:
                voiceText.setText(R.string.nav_tts_type_mute);
                voiceButton.setTag(2);
                this.ttsType = 2;
                break;
            case 2:
                voiceText.setText(R.string.nav_tts_type_detail);
                voiceButton.setTag(0);
                this.ttsType = 0;
                break;
            default:
                break;
        }
        // The icon is refreshed after the switch so it reflects the new ttsType.
        updateTtsTypeIcon(voiceButton);
        applyToggleStyle(voiceText, isNight, true);
    }

}
