/*
 * Shows a row of up to four child widgets (distance, time, light count and arrival time) and
 * chooses which of them to show by fitting their measured widths into the container. updateTexts
 * and setLightCount format the values, push them into the children, measure each child's natural
 * width and then call updateVisibility. updateVisibility compares sums of those widths plus
 * margins against the containerWidth recorded in onMeasure. A CountDownTimer re-runs updateTexts
 * with the cached etaSeconds and edaDistance every 15 seconds while the view is attached.
 * setOption stores the scene, which selects between two fitting rules, one of which includes the
 * arrival time view.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import n8.MapRouterLog;
import util.DisplayUtils;
import util.MapUtils;

import t8.NavWidgetState;
import t8.NavWidgetStateHolder;

public class NavEdaEtaViewV2 extends SkinRelativeLayout {
    public static final String TAG = "NavEtaEdaView2";

    /**
     * Replaced on each onStateChanged; refresh only checks that it is non-null before it updates
     * the texts.
     */
    public NavWidgetState stateHolder = NavWidgetStateHolder.getInstance();
    public NavLightCountView lightCountView   = null;
    public NavArriveTimeView arriveTimeView   = null;
    public NavEdaView        edaView          = null;
    public NavEtaView        etaView          = null;

    /**
     * Holds the last values passed to updateTexts, so the timer and refresh can redraw without new
     * input; both start at 0.
     */
    public int etaSeconds;
    public int edaDistance;

    /**
     * Compared only with SEND_OFF_SCENE; the default -1 and any other value take the rule that
     * leaves the arrival time view out.
     */
    public int scene = -1;
    public int lightCount;
    public long elapsedTime;

    public static final String ARRIVE_TIME_SUFFIX  = "到达";

    public static final int    SEND_OFF_SCENE      = 1;

    public CountDownTimer countDownTimer;
    public static final String STR_TIME = "预计";

    /**
     * Set from the width spec in onMeasure; while it is 0, updateVisibility does nothing.
     */
    public int containerWidth = 0;
    /**
     * Twice the 6 dp edge margin, covering both ends of the row; widgetMargin is the gap added
     * between each pair of widgets.
     */
    public int leftRightMargin = DisplayUtils.dpToPx(getContext(), 6.0F) * 2;

    public int widgetMargin = DisplayUtils.dpToPx(getContext(), 14.0F);

    /**
     * Natural widths measured after the last text update; updateVisibility treats a 0 eta or eda
     * width as not yet measured.
     */
    public int etaWidth = 0;
    public int edaWidth = 0;
    public int lightCountWidth = 0;
    public int arriveTimeWidth = 0;

    public NavEdaEtaViewV2(Context context) {
        this(context, null);
    }

    public NavEdaEtaViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavEdaEtaViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.nav_eda_eta_view_v2, this);

        lightCountView = findViewById(R.id.navLightView);

        arriveTimeView = findViewById(R.id.navArriveTimeView);

        edaView = findViewById(R.id.navEdaView);

        etaView = findViewById(R.id.navEtaView);

        // The timer starts before the first refresh, so the texts formatted from the initial 0
        // values are drawn at once and then redrawn every 15 seconds.
        startTimer();

        refresh();
    }

    private void startTimer() {
        if (countDownTimer == null) {
            // refresh the texts every 15 seconds
            countDownTimer = new CountDownTimer(15000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    updateTexts(etaSeconds, edaDistance);
                    // Restarting from onFinish makes the one-shot countdown repeat until
                    // onDetachedFromWindow or onDestroy cancels it.
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            };
        } else {
            // A second call cancels the running countdown so it starts over from the full 15
            // seconds.
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    private void refresh() {
        if (stateHolder == null) {
            return;
        }

        updateTexts(etaSeconds, edaDistance);
    }

    @Override
    public void onStateChanged(@NonNull NavWidgetState stateHolder) {
        super.onStateChanged(stateHolder);

        this.stateHolder = stateHolder;

        refresh();
    }

    /**
     * Returns the formatted number in slot 0 and its unit text in slot 1, in minute or hour form
     * depending on isHour.
     */
    public final String[] getTimeTexts(int timeValue, boolean isHour) {
        String[] timeText = new String[2];
        timeText[0] = MapUtils.formatMinuteOrHourValue(timeValue, isHour);
        timeText[1] = MapUtils.getMinuteOrHourText(getContext(), timeValue, isHour);
        return timeText;
    }

    public void setLightCount(int count) {
        lightCount = count;
        if (lightCountView != null) {
            lightCountView.setCount(count);
            lightCountView.forceLayout();
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            lightCountView.measure(measureSpec, measureSpec);
            // A zero count stores width 0, so the light view adds nothing to the width sums in
            // updateVisibility, though its margin is still counted there.
            lightCountWidth = count == 0 ? 0 : lightCountView.getMeasuredWidth();
        }

        // updateVisibility dereferences all four children, so it is reached only when every
        // findViewById found its view.
        if (edaView != null && etaView != null && lightCountView != null && arriveTimeView != null) {
            updateVisibility();
        }
    }

    public String getEDAText() {
        return edaView.getEdaText().toString();
    }

    public String getETAText() {
        String etaText = etaView.getEtaText();
        // Removes the STR_TIME word wherever it appears; null or empty text is returned unchanged.
        return !TextUtils.isEmpty(etaText) ? etaText.replace(STR_TIME, "") : etaText;
    }

    public String getFormatETAText() {
        String[] timeTexts = MapUtils.getETA("", etaSeconds);
        return timeTexts[0] + timeTexts[1];
    }

    public void updateTexts(final int eta, final int eda) {
        String hourText = "";
        String hourUnit = "";
        String minText;
        String minUnit;

        etaSeconds = eta;

        //有可能只有分钟,没有小时
        String[] etaTexts = getTimeTexts(eta, false);
        minText = etaTexts[0];
        minUnit = etaTexts[1];
        // Hour texts are filled only when eta is above 60 and not a whole multiple of 60. For 90,
        // 90 % 60 = 30, so both the hour and minute parts are set. For 120 or 60, the hour strings
        // stay empty and only the minute form is passed.
        if (eta > 60 && eta % 60 > 0) {
            etaTexts = getTimeTexts(eta, true);
            hourText = etaTexts[0];
            hourUnit = etaTexts[1];
        }

        if (etaView != null) {
            etaView.setEtaValues(minText, minUnit, hourText, hourUnit);
            etaView.forceLayout();
            // An UNSPECIFIED spec of size 0 measures the child at its natural width, ignoring the
            // container, so the stored width reflects the new text before any layout pass.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            etaView.measure(measureSpec, measureSpec);
            etaWidth = etaView.getMeasuredWidth();
        }

        String[] timeArgs = MapUtils.getETA("", etaSeconds);
        String timeValue = timeArgs[0];
        String timeUnit = timeArgs[1];
        if (arriveTimeView != null) {
            arriveTimeView.setArriveTime(timeValue, timeUnit, ARRIVE_TIME_SUFFIX);
            arriveTimeView.forceLayout();
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            arriveTimeView.measure(measureSpec, measureSpec);
            arriveTimeWidth = arriveTimeView.getMeasuredWidth();
        }

        edaDistance = eda;
        String edaValue = MapUtils.formatDistance(eda);
        String edaUint = MapUtils.getDistanceUnit(eda);
        if (edaView != null) {
            edaView.setTexts(edaValue, edaUint);
            edaView.forceLayout();
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            edaView.measure(measureSpec, measureSpec);
            edaWidth = edaView.getMeasuredWidth();
        }

        if (edaView != null && etaView != null && lightCountView != null && arriveTimeView != null) {
            updateVisibility();
        }
    }

    // Shows as many widgets as fit into the container width, hiding the ones that don't fit.
    private void updateVisibility() {
        // Before the first onMeasure, or before the texts have been measured, there is nothing to
        // compare, so visibility is left as it is; a newly recorded container width takes effect
        // only on the next updateTexts or setLightCount call.
        if (containerWidth == 0 || edaWidth == 0 || etaWidth == 0) return;
        if (scene == SEND_OFF_SCENE && arriveTimeWidth == 0) return;

        MapRouterLog.logInfo(TAG, "curScene:" + scene + ", containerWidth:" + containerWidth + ", edaWidth:"
                + edaWidth + ", etaWidth:" + etaWidth + ", lightCntWidth:"
                + lightCountWidth + ", arvTimeWidth:" + arriveTimeWidth + ", widgetMargin:" + widgetMargin + ", leftRightMargin:" + leftRightMargin);
        // Widgets are added in priority order until the next one no longer fits: distance, then
        // time, then arrival time, with the light count added last. Example with leftRightMargin
        // 24, widgetMargin 28, container 400, eda 100, eta 120, arrival 90 and light 60:
        // 100+28+120+24 = 272 fits, and 272+28+90 = 390 fits. Then 390+28+60 = 478 exceeds 400, so
        // the light count is hidden and the arrival time is shown.
        if (scene == SEND_OFF_SCENE) {
            if (edaWidth + leftRightMargin  > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(GONE);
                lightCountView.setVisibility(GONE);
                arriveTimeView.setVisibility(GONE);
            } else if (edaWidth + widgetMargin  + etaWidth + leftRightMargin > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(GONE);
                lightCountView.setVisibility(GONE);
                arriveTimeView.setVisibility(GONE);
            } else if (edaWidth + widgetMargin  + etaWidth + widgetMargin + arriveTimeWidth +leftRightMargin > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(VISIBLE);
                lightCountView.setVisibility(GONE);
                arriveTimeView.setVisibility(GONE);
            } else if (edaWidth + widgetMargin  + etaWidth + widgetMargin + lightCountWidth + widgetMargin + arriveTimeWidth + leftRightMargin > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(VISIBLE);
                lightCountView.setVisibility(GONE);
                arriveTimeView.setVisibility(VISIBLE);
            } else {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(VISIBLE);
                // Even when the light count width fits, the view is shown only for a positive
                // count.
                if (lightCount > 0) {
                    lightCountView.setVisibility(VISIBLE);
                } else {
                    lightCountView.setVisibility(GONE);
                }
                arriveTimeView.setVisibility(VISIBLE);
            }
        } else {
            // Without the arrival time, the light count is the third and last widget that can be
            // added; with the same numbers as above, 272+28+60 = 360 fits in 400.
            if (edaWidth + leftRightMargin > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(GONE);
                lightCountView.setVisibility(GONE);
            } else if (edaWidth + widgetMargin + etaWidth + leftRightMargin > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(GONE);
                lightCountView.setVisibility(GONE);
            } else if (edaWidth + widgetMargin + etaWidth + widgetMargin + lightCountWidth + leftRightMargin > containerWidth) {
                edaView.setVisibility(VISIBLE);
                etaView.setVisibility(VISIBLE);
                lightCountView.setVisibility(GONE);
            } else {
                etaView.setVisibility(VISIBLE);
                etaView.setVisibility(VISIBLE);
                if (lightCount > 0) {
                    lightCountView.setVisibility(VISIBLE);
                } else {
                    lightCountView.setVisibility(GONE);
                }
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the countdown cancelled in onDetachedFromWindow; after onDestroy the timer is
        // null and stays stopped.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the reference keeps onAttachedToWindow from restarting the countdown.
            countDownTimer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure so the size from the parent is available to later
        // updateVisibility calls; storing it does not itself rerun the fit.
        containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The arrival time view is shown or hidden at once, but the other widgets are rearranged only
     * on the next text or light-count update, which reads the stored scene.
     */
    public void setOption(int scene) {
        if (scene == SEND_OFF_SCENE) {
            if (arriveTimeView != null) {
                arriveTimeView.setVisibility(VISIBLE);
            }
        } else {
            if (arriveTimeView != null) {
                arriveTimeView.setVisibility(GONE);
            }
        }
        this.scene = scene;
    }
}
