/*
 * Builds the route-reason popup in code as a vertical, centred stack of text views and implements
 * YawReasonCallback, so the guidance view drives it through setters: setTitleAndTheme for skin
 * colours and button backgrounds, the four click setters, then showWithCountDown. The countdown
 * runs on the CountDownTimer held in countDownTimer. Both showWithCountDown and hideView stop any
 * running timer first, so at most one is live at a time. Subclasses change only the two button
 * background keys, which setTitleAndTheme looks up in the chosen skin.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

import t8.BaseSkin;
import t8.DaySkin;
import theme.NightThemeResources;

/**
 * The route-reason popup: a title, a confirm and a cancel button, a close button and the seconds
 * left before it closes itself.
 */
public class NavYawReasonView extends LinearLayout implements YawReasonCallback {

    /** How long the popup waits for an answer, in milliseconds. */
    public static final long COUNT_DOWN_MILLIS = 10000L;

    public final TextView titleView;
    public final TextView sureView;
    public final TextView cancelView;
    public final TextView closeView;
    public final TextView countDownView;
    /**
     * Starts as the day skin; setTitleAndTheme replaces it on each call.
     */
    public BaseSkin skin = DaySkin.getInstance();
    /**
     * Kept from the last setTitleAndTheme call.
     */
    public String routeId;
    /**
     * Null when no countdown runs: showWithCountDown sets it, and onFinish or cancelCountDown
     * clears it.
     */
    public CountDownTimer countDownTimer;

    public NavYawReasonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Children are added in call order, so they stack top to bottom as title, confirm, cancel,
        // close, countdown.
        titleView = addText(R.string.nav_yaw_reason_title);
        sureView = addText(R.string.nav_yaw_reason_sure);
        cancelView = addText(R.string.nav_yaw_reason_cancel);
        closeView = addText(R.string.nav_yaw_reason_close);
        // Id 0 tells addText to leave the text empty until onTick fills in the seconds.
        countDownView = addText(0);
    }

    /**
     * Creates a text view, sets its text unless the id is 0, and appends it as the last child.
     */
    private TextView addText(int textId) {
        TextView textView = new TextView(getContext());
        if (textId != 0) {
            textView.setText(textId);
        }
        addView(textView);
        return textView;
    }

    /**
     * Skin key for the confirm background; the V9 subclass overrides it, so setTitleAndTheme picks
     * that subclass's drawable.
     */
    public String getSureBackgroundKey() {
        return "NAV_YAW_REASON_SURE_BTN_BG";
    }

    public String getCancelBackgroundKey() {
        return "NAV_YAW_REASON_CANCEL_BTN_BG";
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void setTitleAndTheme(boolean isDay, String routeId) {
        this.routeId = routeId;
        // Day takes the shared DaySkin and night the NightThemeResources instance; both map a key
        // to a resource id through getResId.
        skin = isDay ? DaySkin.getInstance() : NightThemeResources.getInstance();
        titleView.setTextColor(getResources().getColor(skin.getResId("NAV_YAW_REASON_TITLE_COLOR")));
        countDownView.setTextColor(getResources().getColor(skin.getResId("NAV_YAW_REASON_COUNDOWN_TEXT_COLOR")));
        // Goes through the overridable key getters rather than fixed keys, so a subclass's button
        // style applies here.
        sureView.setBackgroundResource(skin.getResId(getSureBackgroundKey()));
        cancelView.setBackgroundResource(skin.getResId(getCancelBackgroundKey()));
    }

    @Override
    public void setSureClickListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    @Override
    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    @Override
    public void setCountDownClickListener(View.OnClickListener listener) {
        countDownView.setOnClickListener(listener);
    }

    /** Counts the seconds down on the popup; at zero the listener closes it. */
    @Override
    public void showWithCountDown(final AutoCloseListener listener) {
        // Stops an earlier timer first; otherwise two timers would tick the same text and both
        // would call onAutoClose.
        cancelCountDown();
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 9400 ms left shows (9400+999)/1000 = 10, and 8001 ms
                // shows 9, so the label never shows 0 while time remains.
                countDownView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a hideView called from inside onAutoClose
                // finds no timer to cancel.
                countDownTimer = null;
                // With a null listener the countdown simply ends and the popup stays as it is.
                if (listener != null) {
                    listener.onAutoClose();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void hideView(String reason) {
        // The timer goes before the view hides, so a hidden popup cannot close itself later.
        cancelCountDown();
        setVisibility(GONE);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
