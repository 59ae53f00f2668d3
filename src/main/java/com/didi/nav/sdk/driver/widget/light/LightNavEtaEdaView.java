/*
 * Renders a one-line trip summary for light navigation: a remaining distance, a remaining time in
 * one or two parts, an arrival value with a fixed suffix, and a traffic-light count, each as a
 * styled span in its own TextView. Callers push data through updateEta and setLightCount. Each
 * rebuilds its spans, estimates the text's pixel width from per-character widths read at
 * construction, and calls updateWidgetVisibility, which drops items from the end of the order
 * until widths plus margins fit the width captured in onMeasure. A one-minute CountDownTimer,
 * started at construction, started again on attach and cancelled on detach, redraws from the
 * cached values when no update arrived recently.
 */
package com.didi.nav.sdk.driver.widget.light;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import skin.SkinManager;

import t8.BaseSkin;

import util.DisplayUtils;
import util.MapUtils;
import n8.MapRouterLog;

/**
 * 轻导航eta eda布局控件
 */
public class LightNavEtaEdaView extends SkinRelativeLayout {

    public static final String TAG = "LightNavEtaEdaView";

    /**
     * Scene codes compared against scene; only SEND_OFF_SCENE changes behaviour, and any other
     * value gives the layout without the arrival item.
     */
    public static final int PICK_UP_SCENE = 0;
    public static final int SEND_OFF_SCENE = 1;

    /**
     * Used only for width estimation in updateEta, where its length of three characters is
     * multiplied by charWidth; the same literal is appended to arrivalBuilder.
     */
    public final String ARRIVAL_TEXT_SUFFIX = " 到达";

    //皮肤模式
    public BaseSkin skinConfig = SkinManager.getCurrentSkin();

    //ETA
    public int etaSeconds;
    /**
     * Last value passed as arriveTime to updateEta; it is formatted with the distance helpers, and
     * the refresh timer replays it together with etaSeconds.
     */
    public int arrivalTime;
    // 剩余红绿灯
    public int lightCount;

    /**
     * Builders are reused across updates: each is cleared before rebuilding and then handed to its
     * TextView.
     */
    public SpannableStringBuilder edaBuilder = new SpannableStringBuilder();
    public SpannableStringBuilder etaBuilder = new SpannableStringBuilder();
    public SpannableStringBuilder arrivalBuilder = new SpannableStringBuilder();
    public SpannableStringBuilder lightCountBuilder = new SpannableStringBuilder();

    public TextView etaTextView = null;//到站时间
    public TextView edaTextView = null;//全程
    public TextView lightCountTextView = null;//红绿灯个数
    public TextView arrivalTextView = null;
    public TextView defaultEtaEdaTextView = null;

    public LinearLayout container = null;

    /**
     * Created once and started again from its own onFinish, so it keeps cycling every 60 seconds
     * until cancelled on detach.
     */
    public CountDownTimer refreshTimer ;

    /**
     * Available width in pixels from the measure spec; it stays 0 until the first onMeasure, which
     * keeps updateWidgetVisibility from acting.
     */
    public int containerWidth = 0;
    public int widgetMargin;

    public int[] dimens;
    public int spaceWidth;//空格宽度
    public int charWidth;//单位文字宽度
    public int unitWidth;//数字宽度

    /**
     * Estimated pixel widths of each item; 0 means not yet computed, and updateWidgetVisibility
     * waits until all four are non-zero.
     */
    public int etaWidth = 0;
    public int edaWidth = 0;
    public int lightCntWidth = 0;
    public int arrivalWidth = 0;


    /**
     * Wall-clock time of the last updateEta, checked by the refresh timer to skip redundant
     * redraws.
     */
    public long lastUpdateTime = 0;
    /**
     * Starts at -1 and is only ever set, to SEND_OFF_SCENE, by setLightOptions.
     */
    public int scene = -1;

    public LightNavEtaEdaView(Context context) {
        this(context, null);
    }

    public LightNavEtaEdaView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Widths and the margin must be set before initViews, because initViews ends in
     * applySkinColors, which may call updateEta and compute widths from them.
     */
    public LightNavEtaEdaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        widgetMargin = DisplayUtils.dp2px(getContext(), 10);

        // The widths are read by position, and every width estimate below is a character count
        // times one of them, so the order of this array matters.
        dimens = DisplayUtils.getTextWidths(getContext(), 15);
        spaceWidth = dimens[0];
        charWidth = dimens[1];
        unitWidth = dimens[2];

        initViews();
    }

    private int resolveColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        inflate(getContext(), R.layout.light_nav_eta_eda_view, this);
        etaTextView = findViewById(R.id.navEtaTextView);
        edaTextView = findViewById(R.id.navEdaTextView);
        lightCountTextView = findViewById(R.id.navRouteLightCnt);
        arrivalTextView = findViewById(R.id.navArvTimeTextView);
        defaultEtaEdaTextView = findViewById(R.id.navDefaultEtaEda);
        container = findViewById(R.id.lightNavEtaEdaContainer);
        // The timer starts here, before the view is attached; onAttachedToWindow calls start
        // again.
        startRefreshTimer();
        applySkinColors();
    }

    /**
     * 更新单个ETA记录
     */
    private void appendEtaPart(int time, int startIndex, boolean appendUnit) {
        // Appends one number-and-unit pair: the number gets bold and the number colour, a space
        // follows, then the plain unit. Width grows by digits times unitWidth, unit characters
        // times charWidth, and one spaceWidth; appendUnit is forwarded to both MapUtils helpers.
        String etaText = MapUtils.formatMinuteOrHourValue(time, appendUnit);
        etaBuilder.append(etaText);
        // Spans cover only startIndex to the current length, so a second call leaves the first
        // part's spans as they are.
        etaBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, etaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etaBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), startIndex, etaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etaBuilder.append(" ");
        String etaUnit = MapUtils.getMinuteOrHourText(getContext(), time, appendUnit);
        etaWidth += etaText.length() * unitWidth + etaUnit.length() * charWidth + spaceWidth;
        etaBuilder.append(etaUnit);
    }


    private void startRefreshTimer(){
        if(refreshTimer == null){
            // 60 s countdown; ticks are ignored and all work happens in onFinish.
            refreshTimer = new CountDownTimer(60000,1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Example: an update at 0 s and a finish at 60 s gives 60 ≥ 55, so it redraws;
                    // an update at 10 s gives 50 < 55, so it skips, and the next finish at 120 s
                    // (110 s elapsed) redraws.
                    if(System.currentTimeMillis() - lastUpdateTime >= 55 * 1000){
                        updateEta(LightNavEtaEdaView.this.etaSeconds,LightNavEtaEdaView.this.arrivalTime);
                    }
                    refreshTimer.start();
                }
            };
        }
        refreshTimer.start();
    }

    /**
     * With no skin the method returns before updateEta, so nothing is drawn until a caller pushes
     * data.
     */
    private void applySkinColors() {
        if (skinConfig == null) {
            return;
        }
        etaTextView.setTextColor(resolveColor(skinConfig.getResourceId("etaEdaTextColor")));
        edaTextView.setTextColor(resolveColor(skinConfig.getResourceId("etaEdaTextColor")));
        // At construction this runs with etaSeconds and arrivalTime still 0, filling the views
        // with formatted zero values.
        updateEta(etaSeconds,arrivalTime);
    }

    /**
     * Stores the new skin so later applySkinColors calls use it, then recolours and redraws.
     */
    @Override
    public void applySkin(@NonNull BaseSkin config) {
        super.applySkin(config);
        skinConfig = config;
        applySkinColors();
    }

    /**
     * True only when the fallback view is visible and its text equals the fixed error message
     * exactly; that text comes through setDefaultEtaEda.
     */
    public boolean isLoadErrorShown() {
        return defaultEtaEdaTextView.getVisibility() == View.VISIBLE &&
                defaultEtaEdaTextView.getText().equals("获取数据失败，请稍后重试");
    }

    public void setLightCount(int count) {
        lightCount = count;

        lightCountBuilder.clear();
        lightCntWidth = 0;
        lightCountBuilder.append(String.valueOf(count));
        lightCountBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, lightCountBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lightCountBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), 0, lightCountBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lightCountTextView.setText(lightCountBuilder);
        // Width is 3 dp plus (digit count + 2) times unitWidth; count 12 gives 3 dp + 4 ×
        // unitWidth. It is never 0 after this call, even for count 0, so the guard in
        // updateWidgetVisibility passes.
        lightCntWidth = DisplayUtils.dp2px(getContext(),3) + (String.valueOf(count).length() + 2)* unitWidth;
        updateWidgetVisibility();
    }

    public String getEDAText() {
        return edaTextView.getText().toString();
    }

    /**
     * Rebuilds the duration, arrival and distance items, records lastUpdateTime, then reruns the
     * layout choice; etaInSecond drives both the duration and the arrival value.
     */
    public void updateEta(int etaInSecond, int arriveTime) {

        etaSeconds = etaInSecond;

        etaBuilder.clear();
        etaWidth = 0;
        edaWidth = 0;
        arrivalWidth = 0;

        lastUpdateTime = System.currentTimeMillis();
        appendEtaPart(etaInSecond, 0, false);

        // A second part is appended only past one minute with leftover seconds: 125 gives 125 % 60
        // = 5, so two parts; 120 and 60 give one.
        if (etaInSecond > 60 && etaInSecond %60 > 0) {
            etaBuilder.append(" ");
            etaWidth += spaceWidth;
            appendEtaPart(etaInSecond, etaBuilder.length(), true);
        }
        etaTextView.setText(etaBuilder);

        // getETA returns a value and a unit at indices 0 and 1; an empty value skips its colour
        // span and the following space, so the unit then starts at index 0.
        String[] time = MapUtils.getETA("",etaSeconds);
        String timeValue = time[0];
        String timeUnit = time[1];
        arrivalBuilder.clear();
        arrivalBuilder.append(timeValue);
        if(!TextUtils.isEmpty(timeValue)) {
            arrivalBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), 0, arrivalBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            arrivalBuilder.append(" ");
            arrivalWidth += spaceWidth;
        }
        int index = arrivalBuilder.length();
        arrivalBuilder.append(timeUnit);
        // Bold and colour cover only the unit, leaving the suffix appended next unstyled.
        arrivalBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, arrivalBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        arrivalBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), index, arrivalBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        arrivalBuilder.append(" 到达");

        // Value characters count at charWidth and unit characters at unitWidth, plus one
        // spaceWidth and the suffix length in charWidth; the space after a non-empty value was
        // added above.
        arrivalWidth += timeValue.length() * charWidth + timeUnit.length() * unitWidth + spaceWidth + ARRIVAL_TEXT_SUFFIX.length() * charWidth;
        arrivalTextView.setText(arrivalBuilder);

        // 更新EDA
        arrivalTime = arriveTime;
        edaBuilder.clear();
        // index is 0 here because the builder was just cleared, so both spans cover exactly the
        // formatted value.
        String edaValue = MapUtils.formatDistance(arriveTime);
        index = edaBuilder.length();
        edaBuilder.append(edaValue);//数值

        edaBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, edaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edaBuilder.setSpan(new ForegroundColorSpan(resolveColor(R.color.nav_light_eta_eda_number_color_new)), 0, edaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edaBuilder.append(" ");
        String edaUnit = MapUtils.getDistanceUnit(arriveTime);
        edaBuilder.append(edaUnit);//单位
        // Assigned rather than added: distance digits at unitWidth, unit characters at charWidth,
        // plus one space.
        edaWidth = edaValue.length() * unitWidth + edaUnit.length() * charWidth + spaceWidth;
        edaTextView.setText(edaBuilder);

        // Layout is recomputed only on data updates; onMeasure stores the width without calling
        // this, so a width change takes effect at the next update.
        updateWidgetVisibility();
    }

    /**
     * Calls start again on attach, pairing with cancel on detach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(refreshTimer != null){
            refreshTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(refreshTimer != null){
            refreshTimer.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Captures the width before super measures; only the size part of the spec is kept,
        // whatever its mode.
        containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Shows the fallback text in place of the container; the next updateWidgetVisibility that
     * passes its guard hides it again.
     */
    public void setDefaultEtaEda(String text) {
        defaultEtaEdaTextView.setText(text);
        defaultEtaEdaTextView.setVisibility(VISIBLE);
        container.setVisibility(GONE);
    }

    // 按可用宽度决定各控件是否显示
    private void updateWidgetVisibility(){
        // Until onMeasure, setLightCount and updateEta have each produced a width, visibility is
        // left untouched.
        if(containerWidth == 0 || lightCntWidth == 0 || edaWidth == 0 || etaWidth == 0 || arrivalWidth == 0){
            return;
        }

        defaultEtaEdaTextView.setVisibility(GONE);
        container.setVisibility(VISIBLE);

        MapRouterLog.log(TAG,"curScene:" + scene
        + ", containerWidth:" + containerWidth
        + ", edaWidth:" + edaWidth
        + ", etaWidth:" + etaWidth
        + ", lightCntWidth:" + lightCntWidth
        + ", arvTimeWidth:" + arrivalWidth
        + ", widgetMargin:" + widgetMargin);

        // Send-off order is distance, duration, arrival, light count; the first sum that overflows
        // decides what shows. Example: containerWidth 300, edaWidth 60, widgetMargin 30, etaWidth
        // 100, arrivalWidth 120: 190 fits, 340 overflows, so distance and duration show.
        if(scene == SEND_OFF_SCENE){
            if(edaWidth > containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(GONE);
                lightCountTextView.setVisibility(GONE);
                arrivalTextView.setVisibility(GONE);
            }else if(edaWidth + widgetMargin + etaWidth > containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(GONE);
                lightCountTextView.setVisibility(GONE);
                arrivalTextView.setVisibility(GONE);
            }else if(edaWidth + widgetMargin + etaWidth + widgetMargin + arrivalWidth> containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(VISIBLE);
                lightCountTextView.setVisibility(GONE);
                arrivalTextView.setVisibility(GONE);
            }else if(edaWidth + widgetMargin + etaWidth + widgetMargin  + arrivalWidth + widgetMargin + lightCntWidth > containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(VISIBLE);
                lightCountTextView.setVisibility(GONE);
                arrivalTextView.setVisibility(VISIBLE);
            }else{
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(VISIBLE);
                // Even with room, a zero count hides the light count.
                if(lightCount > 0){
                    lightCountTextView.setVisibility(VISIBLE);
                } else {
                    lightCountTextView.setVisibility(GONE);
                }
                arrivalTextView.setVisibility(VISIBLE);
            }
        }else{
            // Any other scene, including the initial -1, lays out distance, duration and light
            // count only; arrivalTextView's visibility is not touched here.
            if(edaWidth > containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(GONE);
                lightCountTextView.setVisibility(GONE);
            }else if(edaWidth + widgetMargin + etaWidth > containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(GONE);
                lightCountTextView.setVisibility(GONE);
            }else if(edaWidth + widgetMargin + etaWidth + widgetMargin + lightCntWidth > containerWidth){
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(VISIBLE);
                lightCountTextView.setVisibility(GONE);
            }else{
                edaTextView.setVisibility(VISIBLE);
                etaTextView.setVisibility(VISIBLE);
                if(lightCount > 0){
                    lightCountTextView.setVisibility(VISIBLE);
                }else{
                    lightCountTextView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Only SEND_OFF_SCENE is stored and shows the arrival view; other values are ignored. This
     * does not rerun the layout, so the scene applies from the next update.
     */
    public void setLightOptions(int scene){
        if(scene == SEND_OFF_SCENE){
            arrivalTextView.setVisibility(VISIBLE);
            this.scene = scene;
        }
    }
}
