/*
 * Shows a panel that offers a new route against the current one, with the old route on the left
 * item and the new route on the right. The user can settle it by tapping, by voice or by letting a
 * countdown run out. showDynamicView fills the panel from a route list, showRouteSelection starts
 * the countdown, and registerVoiceListener ties a voice wake scene to that countdown. A cancel
 * tap, a confirm tap once a new route is set, the voice actions that click those buttons, and the
 * end of the timer each call hideDynamicView. That call clears the wake scene, the countdown and
 * the closed flag so the next panel starts fresh. Skin changes repaint through applyStyle.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.sdk.util.DisplayUtil2;

import e6.ClockSource;

import b0.EmptyUtils;

import n8.MapRouterLog;
import navconfig.NavConfig;
import util.MapUtils;

import t8.BaseSkin;
import t8.DaySkin;
import theme.NightThemeResources;

public abstract class ABSNavDynamicViewV2 extends SkinRelativeLayout implements DynamicRouteSelectionView {

    public static final String TAG = "NavDynamicViewV2 ";
    /**
     * Full countdown length in milliseconds (13 seconds); getCountDownDuration subtracts the time
     * already used from it.
     */
    public static final long DYNAMIC_ROAD_COUNT_TIME = 13000L;

    /**
     * Close-way values; voiceCancel and sureVoiceConfirm store the two voice values as a tag on
     * the button they click, under R.id.dynamic_view_close_tag.
     */
    public static final String DYNAMIC_VIEW_CLOSE_BY_ACCEPT_ROUTE = "confirm";
    public static final String DYNAMIC_VIEW_CLOSE_BY_CANCEL = "cancel";
    public static final String DYNAMIC_VIEW_CLOSE_BY_NONE_OPERATION = "auto";
    public static final String VOICE_CONFIRM_CLOSE_WAY = "voice_confirm";
    public static final String VOICE_CANCEL_CLOSE_WAY = "voice_cancel";
    public static final String DYNAMIC_VIEW_CLOSE_BY_OTHER = "other";

    public LinearLayout routesInfoLayout;
    public LinearLayout hintLayout;
    public ImageView hintInfoImg;
    public TextView hintInfoText;
    public NavAvoidJamItemView leftItemView; //旧路线
    public NavAvoidJamItemView rightItemView; //新路线

    /**
     * Last style code passed in; shouldCountDown treats 4 as the case that counts down on the
     * cancel button.
     */
    public int dynamicStyle;

    /**
     * Skin whose resource keys applyStyle reads; it starts as the day skin and is replaced by
     * applySkin or setRouteCountdown.
     */
    public BaseSkin theme = DaySkin.getInstance();
    public CountDownTimer countDownTimer = null;

    public TextView sureText = null;
    public TextView cancelText = null;
    /**
     * Set by assignRoutes and null until the first showDynamicView that gets two routes, which is
     * why the getters and click wrappers below check for null.
     */
    public DynamicRouteListener.RouteSimpleInfo newRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo oldRouteInfo;

    /**
     * Route id of the item currently highlighted; isDynamicViewShowing compares it with the new
     * route's id.
     */
    public String currentRouteId;
    /**
     * Milliseconds left as of the last countdown tick, or -1 when no countdown is running; the
     * voice clock source reports this value.
     */
    public long remainingMillis = -1L;
    /**
     * Wake scene registered by registerVoiceListener, kept so hideDynamicView can quit it exactly
     * once.
     */
    public WakeScene wakeScene;

    /**
     * Set by a voice action so that a second voice action is ignored until hideDynamicView clears
     * the flag.
     */
    public boolean closed;
    public abstract int getLayoutResID();

    public ABSNavDynamicViewV2(Context context) {
        super(context);
        // getLayoutResID runs inside this constructor, before subclass field initializers, so it
        // must not depend on subclass instance state.
        initView(getLayoutResID());
    }

    @Override
    public void applySkin(@NonNull BaseSkin skinTheme) {
        super.applySkin(skinTheme);
        this.theme = skinTheme;
        // Repaints every themed part from the new skin.
        applyStyle(dynamicStyle);
    }

    @Override
    public void setRouteCountdown(boolean isNight, int dynamicStyle) {
        // Picks night or day resources, passes the mode to both route items, repaints, and stores
        // the style last.
        if (isNight) {
            theme = NightThemeResources.getInstance();
        } else {
            theme = DaySkin.getInstance();
        }
        leftItemView.setDayNight(isNight);
        rightItemView.setDayNight(isNight);
        applyStyle(dynamicStyle);
        this.dynamicStyle = dynamicStyle;
    }

    public int getColorValue(int value) {
        return getResources().getColor(value);
    }

    public Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public void initView(int layoutId) {
        View.inflate(getContext(), layoutId, this);
        sureText = findViewById(R.id.map_nav_dynamic_sure_text_v2);
        cancelText = findViewById(R.id.map_nav_dynamic_cancel_text_v2);
        hintLayout = findViewById(R.id.avoid_jam_hint_layout);
        routesInfoLayout = findViewById(R.id.avoid_jams_routes_info_layout);
        hintInfoImg = findViewById(R.id.avoid_jams_hint_info_img);
        hintInfoText = findViewById(R.id.avoid_jam_hint_info_text);
        leftItemView = (NavAvoidJamItemView) findViewById(R.id.avoid_jam_eta_eda_left);
        rightItemView = (NavAvoidJamItemView) findViewById(R.id.avoid_jam_eta_eda_right);
    }

    public void applyStyle(int dynamicStyle) {
        // Every resource is looked up by key name in theme, so setting a new theme and calling
        // this again repaints the whole panel.
        setBackgroundResource(theme.getResId("NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG"));
        hintLayout.setBackground(loadDrawable(theme.getResId("nav_avoid_jam_notice_layout_bg")));
        routesInfoLayout.setBackground(loadDrawable(theme.getResId("nav_avoid_jam_container_bg")));
        hintInfoImg.setImageResource(theme.getResId("nav_avoid_jam_notice_img"));
        hintInfoText.setTextColor(getColorValue(theme.getResId("nav_avoid_jam_notice_text_color")));
        sureText.setBackgroundDrawable(loadDrawable(theme.getResId("navAvoidJamSureTextIcon")));
        cancelText.setBackgroundDrawable(loadDrawable(theme.getResId("navAvoidJamCancelTextIcon")));
        sureText.setTextColor(getColorValue(theme.getResId("navAvoidJamTextColor")));
        cancelText.setTextColor(getColorValue(theme.getResId("navAvoidJamCancelTextColor")));
    }

    /**
     * Resets both buttons to their plain labels; showRouteSelection later reads these labels as
     * the base for its "(n)" suffix.
     */
    private void setBtnText(int style) {
        cancelText.setText(getContext().getResources().getString(R.string.nav_avoid_jam_cancel_bt));
        sureText.setText(getContext().getResources().getString(R.string.nav_avoid_jam_sure_bt));
    }

    /**
     * Needs newRouteInfo set; it selects the right item and records its id, and highlightOldRoute
     * does the same for the left item.
     */
    public void highlightNewRoute() {
        currentRouteId = newRouteInfo.routeId;
        leftItemView.setHighLight(false);
        rightItemView.setHighLight(true);
    }

    public void highlightOldRoute() {
        currentRouteId = oldRouteInfo.routeId;
        leftItemView.setHighLight(true);
        rightItemView.setHighLight(false);
    }

    public void voiceCancel() {
        if (closed) {
            return;
        }

        // The tag records how the panel was closed. closed is set before the click handler runs,
        // so the handler's hideDynamicView resets it for the next panel.
        closed = true;
        cancelText.setTag(R.id.dynamic_view_close_tag, ABSNavDynamicViewV2.VOICE_CANCEL_CLOSE_WAY);
        cancelText.callOnClick();
    }

    public void sureVoiceConfirm() {
        if (closed) {
            return;
        }

        closed = true;
        sureText.setTag(R.id.dynamic_view_close_tag, ABSNavDynamicViewV2.VOICE_CONFIRM_CLOSE_WAY);
        sureText.callOnClick();
    }

    @Override
    public long getNewRouteId() {
        if (newRouteInfo == null) {
            MapRouterLog.logWarn(TAG, "routeSimpleInfoNew is null");
            return -1L;
        }
        return Long.parseLong(newRouteInfo.routeId);
    }

    @Override
    public long getOldRouteId() {
        if (oldRouteInfo == null) {
            MapRouterLog.logWarn(TAG, "routeSimpleInfoOld is null");
            return -1L;
        }
        return Long.parseLong(oldRouteInfo.routeId);
    }

    @Override
    public void showDynamicView(long remainingDistance,
                                String timeFaster,
                                int hintInfoImg,
                                int btnDesStyle,
                                int dynamicViewStyle,
                                DynamicRouteListener.TextParam text,
                                boolean isCarpool,
                                boolean directTrip,
                                int carpoolCountdownModeStyle) {

        MapRouterLog.logInfo(TAG, "showDynamicView, isCarpool = " + isCarpool + "," + carpoolCountdownModeStyle);

        // A carpool trip that goes direct reads routeListToNext and any other trip reads
        // routeList; with fewer than two entries the method returns and leaves the panel
        // unchanged.
        if (isCarpool && directTrip) {
            if (EmptyUtils.isEmpty(text.routeListToNext) || text.routeListToNext.size() < 2) {
                MapRouterLog.logWarn(TAG, "routeListToNext size less than 2");
                return;
            }
        } else {
            if (EmptyUtils.isEmpty(text.routeList) || text.routeList.size() < 2) {
                MapRouterLog.logWarn(TAG, "routeList size less than 2");
                return;
            }
        }

        // Routes must be assigned before highlighting and filling the items, because both steps
        // read newRouteInfo and oldRouteInfo.
        this.dynamicStyle = dynamicViewStyle;
        setBtnText(btnDesStyle);
        assignRoutes(text, isCarpool, directTrip);
        if (newRouteInfo.highLight) {
            highlightNewRoute();
        } else {
            highlightOldRoute();
        }
        hintInfoText.setText(getContext().getString(R.string.nav_avoid_jam_notice_text));//初始化共同部分提示
        leftItemView.setTvRouteTagText(getContext().getString(R.string.nav_avoid_jam_now_distance_less));
        // The new route's tag shows how much sooner it arrives: with an old eta of 1500 and a new
        // eta of 1200, the value passed is 300, and a new route that is not sooner passes 0.
        rightItemView.setTvRouteTagText(buildFasterText(newRouteInfo.eta < oldRouteInfo.eta ? oldRouteInfo.eta - newRouteInfo.eta : 0));
        leftItemView.setEtaEdaLightTollInfo(oldRouteInfo);
        rightItemView.setEtaEdaLightTollInfo(newRouteInfo);
        // Each item takes half the screen width so the two routes sit side by side.
        leftItemView.setItemWidth(DisplayUtil2.getScreenWidth(getContext()) / 2);
        rightItemView.setItemWidth(DisplayUtil2.getScreenWidth(getContext()) / 2);
    }

    /**
     * Uses only the first two entries, and the one with mainRoute set becomes the old route. For
     * example, if entry 0 has mainRoute false, entry 1 becomes old and entry 0 becomes new.
     * Callers must first check that the list holds two entries.
     */
    public final void assignRoutes(DynamicRouteListener.TextParam text, boolean isCarpool, boolean directTrip) {
        if (isCarpool && directTrip) {
            if (text.routeListToNext.get(0).mainRoute) {
                oldRouteInfo = text.routeListToNext.get(0);
                newRouteInfo = text.routeListToNext.get(1);
            } else {
                oldRouteInfo = text.routeListToNext.get(1);
                newRouteInfo = text.routeListToNext.get(0);
            }
        } else {
            if (text.routeList.get(0).mainRoute) {
                oldRouteInfo = text.routeList.get(0);
                newRouteInfo = text.routeList.get(1);
            } else {
                oldRouteInfo = text.routeList.get(1);
                newRouteInfo = text.routeList.get(0);
            }
        }
    }

    @Override
    public void showDefaultRouteSelection(long remainingDistance, String timeFaster, int hintInfoImg, int btnDesStyle, int dynamicViewStyle,
                                          DynamicRouteListener.TextParam text, boolean isCarpool, boolean directTrip, int carpoolCountdownModeStyle) {
        showDynamicView(remainingDistance, timeFaster, hintInfoImg, btnDesStyle, dynamicViewStyle, text, isCarpool, directTrip, carpoolCountdownModeStyle);
    }

    @Override
    public void dismissRouteSelection() {
        hideDynamicView();
    }

    @Override
    public void hideDynamicView() {
        // Quits the wake scene so the voice host stops reading this panel's clock, then resets the
        // countdown state; cancelling the timer keeps its onFinish from firing after an explicit
        // close.
        if (wakeScene != null) {
            VoiceManager.getInstance().quitWakeScene("navi_page",
                    wakeScene);
            wakeScene = null;
        }
        remainingMillis = -1L;
        closed = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean isDynamicViewShowing() {
        if (newRouteInfo == null) {
            MapRouterLog.logWarn(TAG, "routeSimpleInfoNew is null");
            return false;
        }
        // True only while the new route is the highlighted one; it does not check whether the
        // panel is on screen.
        return TextUtils.equals(currentRouteId, newRouteInfo.routeId);
    }

    @Override
    public void setHighLightByRouteId(String routeId) {
        if (newRouteInfo == null) {
            MapRouterLog.logWarn(TAG, "routeSimpleInfoNew is null");
            return;
        }

        MapRouterLog.logInfo(TAG, "setHighLightByRouteId: routeId = " + routeId + ", new routeId = " + newRouteInfo.routeId);
        // Any id other than the new route's, including null, selects the old route.
        if (TextUtils.equals(routeId, newRouteInfo.routeId)) {
            highlightNewRoute();
        } else {
            highlightOldRoute();
        }
    }

    public final String buildFasterText(final long remainDistanceTime) {
        // Rounds the input to whole minutes; a result of 3 or less yields the generic avoid-jam
        // text instead of a time.
        int minute = MapUtils.distance2MinuteRound(remainDistanceTime);
        StringBuilder timeFasterText = new StringBuilder();
        if (minute <= 3) {
            return getContext().getString(R.string.nav_avoid_jam_find_avoid_jam_route);
        }
        timeFasterText.append(getContext().getString(R.string.nav_avoid_jam_find_faster));
        // Above 60 minutes with minutes left over, such as 90, a part from the false form of the
        // formatters comes before the part from the true form; for 120, or for 4 to 60 minutes,
        // only the true part is added.
        if (minute > 60 && minute % 60 > 0) {
            timeFasterText.append(MapUtils.formatMinuteOrHourValue(minute, false))
                .append(MapUtils.getMinuteOrHourText(getContext(), minute, false));
        }
        timeFasterText.append(MapUtils.formatMinuteOrHourValue(minute, true))
            .append(MapUtils.getMinuteOrHourText(getContext(), minute, true));
        return timeFasterText.toString();
    }

    @Override
    public void setSureClickListener(final OnClickListener l) {
        // Ignores the tap while no new route is set; otherwise it closes the panel before passing
        // the click on, so the caller sees the countdown already stopped.
        sureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newRouteInfo == null) {
                    MapRouterLog.logWarn(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                hideDynamicView();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }

    @Override
    public void setCancelClickListener(final OnClickListener l) {
        // Cancel always closes the panel, even when no routes are set.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDynamicView();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }

    @Override
    public void setClickNewRouteClickListener(final OnClickListener l) {
        // Tapping the right item selects the new route without closing the panel; the left item
        // below does the same for the old route.
        rightItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newRouteInfo == null) {
                    MapRouterLog.logWarn(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                highlightNewRoute();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }

    @Override
    public void setClickOldRouteClickListener(final OnClickListener l) {
        leftItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldRouteInfo == null) {
                    MapRouterLog.logWarn(TAG, "routeSimpleInfoOld is null");
                    return;
                }
                highlightOldRoute();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }

    public long getCountDownDuration(boolean isCarpoolCheckTime, boolean setClickRrouteID, long timeOff) {
        // Only timeOff affects the result: with timeOff 3000 the countdown lasts 10000 ms.
        return DYNAMIC_ROAD_COUNT_TIME - timeOff;
    }

    // true: the countdown is shown on the confirm button, false: on the cancel button
    public boolean shouldCountDown(boolean isCarpoolCheckTime) {
        boolean show =false ;
        // Style 4 counts down on cancel; otherwise a normal trip counts down on confirm, and a
        // carpool check counts down on confirm only when the carpool countdown mode is 1.
        if(dynamicStyle == 4){
            show = false ;
        }else {
            if(!isCarpoolCheckTime){
                show = true ;
            }else {
                if (NavConfig.getCarpoolCountDownMode() == 1){
                    show = true ;
                }
            }
        }
        return  show ;
    }

    public void registerVoiceListener(final int sceneId, final VisibilityCallback listener, final boolean isCarpoolCheckTime, final boolean setClickTimer, boolean directTrip, WakeScene wakeUpWord) {
        // Stored first so that hideDynamicView can quit this scene later.
        this.wakeScene = wakeUpWord;
        // The clock source lets the voice host read remainingMillis, which stays -1 until the
        // countdown ticks.
        VoiceManager.getInstance().registerWakeSceneHost("navi_page", wakeUpWord, new ClockSource() {
            @Override
            public long getRemainingMillis() {
                return remainingMillis;
            }

            @Override
            public void onTimeout() {
                // When the voice host times out, the countdown starts at full length because
                // timeOff is 0.
                showRouteSelection(sceneId, listener, isCarpoolCheckTime || setClickTimer, directTrip, 0);
            }
        });
    }

    @Override
    public void showRouteSelection(int routeSelectScene, final VisibilityCallback listener, boolean isCarpoolCheckTime, boolean setClickTimer, long timeOff) {
        // Labels are captured before the timer starts, so each tick writes the base label plus
        // "(n)" instead of appending to the previous suffix.
        String confirmTextCountDown = sureText.getText().toString();
        String ancelTextCountDown = cancelText.getText().toString();
        final boolean showCountDownRefreshBtn = shouldCountDown(isCarpoolCheckTime);
        // Ticks once a second over the computed duration; the instance is kept in countDownTimer
        // so hideDynamicView can cancel it.
        countDownTimer = new CountDownTimer(getCountDownDuration(isCarpoolCheckTime, setClickTimer, timeOff), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Seconds are whole numbers, so 1999 ms reads as 1; at that tick a 0 is also
                // posted one second later, because the timer can finish without a tick at zero.
                if (millisUntilFinished / 1000 == 1) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCountText(0);
                        }
                    }, 1000);
                }
                updateCountText(millisUntilFinished / 1000);
            }

            private void updateCountText(long sec) {
                // The button is the one shouldCountDown chose when the countdown started.
                if (showCountDownRefreshBtn) {
                    sureText.setText(confirmTextCountDown + "(" + sec + ")");
                } else {
                    cancelText.setText(ancelTextCountDown + "(" + sec + ")");
                }
            }

            @Override
            public void onFinish() {
                // The panel state is reset first, then the callback learns which button carried
                // the countdown, with true meaning confirm.
                hideDynamicView();
                listener.onVisibilityChanged(showCountDownRefreshBtn);
            }
        }.start();
    }
}
