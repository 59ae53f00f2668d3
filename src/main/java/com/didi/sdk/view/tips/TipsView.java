package com.didi.sdk.view.tips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A guide tip's bubble: its text and a close mark; a tap on the mark tells the remove listener. The
 * bubble is placed beside its line, and fades in when shown.
 */
public class TipsView extends LinearLayout {
    private final TextView textView;
    private final TextView closeView;
    private TipsContainer container;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        int pad = (int) (10 * dp);
        setPadding(pad, pad / 2, pad / 2, pad / 2);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(6 * dp);
        bubble.setColor(Color.parseColor("#E6000000"));
        setBackground(bubble);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        closeView = new TextView(context);
        closeView.setText("\u00D7");
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(pad, 0, pad / 2, 0);
        addView(closeView);
    }

    public void layoutTips(CharSequence text) {
        textView.setText(text);
    }

    /** The bubble draws nothing (shadow, arrow) outside its bounds, so it needs no offset from where it is placed. */
    public int getLeftMargin() {
        return 0;
    }

    public int getTopMargin() {
        return 0;
    }

    public int getRightMargin() {
        return 0;
    }

    public int getBottomMargin() {
        return 0;
    }

    public void setmRemoveListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void bindContainer(TipsContainer container) {
        this.container = container;
    }

    public void beforeShow() {
        setAlpha(0f);
    }

    public void startShow() {
        animate().alpha(1f).setDuration(200L).start();
    }

    /** tips.ContainerTipsPresenter's names: attachTo is bindContainer, playShowAnimation the fade in. */
    public void attachTo(TipsContainer container) {
        bindContainer(container);
    }

    public void playShowAnimation() {
        beforeShow();
        startShow();
    }

    /** The bubble draws no arrow, so there is none to point at the anchor. */
    public void updateArrow(int contentWidth, int contentHeight) {
    }

    /** The bubble keeps no state of its own once shown. */
    public void onShown() {
    }
}
