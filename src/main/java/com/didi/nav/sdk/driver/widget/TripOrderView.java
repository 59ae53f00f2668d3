package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import v9.KeyEventHandler;

/**
 * The views a trip page puts around the map while an order is under way: the status bar, passenger
 * and message views at the top, the navigation view in the middle and the page's bottom card. Tells
 * how much of the map the bottom card covers and hands key presses to the voice view.
 */
public class TripOrderView extends FrameLayout {

    /** Told how much of the map the bottom views cover, in pixels. */
    public interface OnBottomMarginChangeListener {
        void onBottomMarginChanged(int margin);
    }

    public final LinearLayout top;
    public final FrameLayout navView;
    public final LinearLayout bottom;
    public OnBottomMarginChangeListener bottomMarginChangeListener;
    public KeyEventHandler voiceView;
    public View msgView;

    public TripOrderView(Context context) {
        super(context);
        top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        navView = new FrameLayout(context);
        bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        addView(navView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        bottom.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (bottomMarginChangeListener != null && b - t != ob - ot) {
                bottomMarginChangeListener.onBottomMarginChanged(b - t);
            }
        });
    }

    public void setVoiceView(KeyEventHandler handler) {
        voiceView = handler;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && voiceView != null && voiceView.isOnKeyDownAction()
                && voiceView.onKeyDown(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void addStatusBarView(View view) {
        addTo(top, view, 0);
    }

    public void addPassengerInfoView(View view) {
        addTo(top, view, -1);
    }

    public void addMsgInfoView(View view) {
        msgView = view;
        addTo(top, view, -1);
    }

    public void hideMsgView(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void addBottomView(View view) {
        addTo(bottom, view, -1);
    }

    public void setBottomMarginChangeListener(OnBottomMarginChangeListener listener) {
        bottomMarginChangeListener = listener;
    }

    /** The height the bottom card takes from the map. */
    public int getBottomWindowHeight() {
        return bottom.getHeight();
    }

    /** Where the navigation view of the trip goes. */
    public ViewGroup getTripOrderNavView() {
        return navView;
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** Lets the page's views go. */
    public void destroy() {
        bottomMarginChangeListener = null;
        voiceView = null;
        msgView = null;
        top.removeAllViews();
        navView.removeAllViews();
        bottom.removeAllViews();
        removeAllViews();
    }

    private static void addTo(ViewGroup group, View view, int index) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.addView(view, index);
    }
}
