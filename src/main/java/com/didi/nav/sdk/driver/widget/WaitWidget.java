package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The widget over the map while the driver waits: title, passenger and bottom views the page
 * hands in, a message view that can show and hide, and the report and zoom buttons. It tells its
 * listener when the space taken at the top and bottom changes.
 */
public class WaitWidget extends FrameLayout {

    /** Which buttons the page wants. */
    public static class WidgetViewOp {
        public boolean reportBtnVisible = true;
    }

    /** Told how much of the map the top and bottom views cover, in pixels. */
    public interface WaitMarginChangeListener {
        void onTopMarginChanged(int margin);

        void onBottomMarginChanged(int margin);
    }

    public final LinearLayout top;
    public final LinearLayout bottom;
    public final Button reportButton;
    public final Button zoomButton;
    public WidgetViewOp widgetViewOp = new WidgetViewOp();
    public WaitMarginChangeListener marginChangeListener;
    public View msgView;
    public boolean released;

    public WaitWidget(Context context) {
        super(context);
        top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        reportButton = new Button(context);
        zoomButton = new Button(context);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        top.addView(reportButton);
        top.addView(zoomButton);
        top.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (marginChangeListener != null && b - t != ob - ot) {
                marginChangeListener.onTopMarginChanged(b - t);
            }
        });
        bottom.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (marginChangeListener != null && b - t != ob - ot) {
                marginChangeListener.onBottomMarginChanged(b - t);
            }
        });
    }

    public void setWidgetViewOp(WidgetViewOp op) {
        widgetViewOp = op;
        reportButton.setVisibility(op.reportBtnVisible ? VISIBLE : GONE);
    }

    public void setOnReportClickListener(OnClickListener listener) {
        reportButton.setOnClickListener(listener);
    }

    public void setOnZoomClickListener(OnClickListener listener) {
        zoomButton.setOnClickListener(listener);
    }

    /** Shows the buttons (the report button only when the page wants it). */
    public void setButtonVisible(boolean visible, int type) {
        zoomButton.setVisibility(visible ? VISIBLE : GONE);
        reportButton.setVisibility(visible && widgetViewOp.reportBtnVisible ? VISIBLE : GONE);
    }

    /** Enables the zoom button (the map has left its best view). */
    public void updateZoomButton(boolean enabled, int type) {
        zoomButton.setEnabled(enabled);
    }

    public void setTitleView(View view) {
        addTo(top, view);
    }

    public void setPassengerInfoView(View view) {
        addTo(top, view);
    }

    public void setBottomView(View view) {
        addTo(bottom, view);
    }

    public void setMsgView(View view) {
        if (msgView != null && msgView != view && msgView.getParent() == bottom) {
            bottom.removeView(msgView);
        }
        msgView = view;
        addTo(bottom, view);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void showMsgView(View view) {
        if (view != null && view != msgView) {
            setMsgView(view);
        }
        if (msgView != null) {
            msgView.setVisibility(VISIBLE);
        }
    }

    public void hideMsgView() {
        if (msgView != null) {
            msgView.setVisibility(GONE);
        }
    }

    public void setWaitMarginChangeListener(WaitMarginChangeListener listener) {
        marginChangeListener = listener;
    }

    /** Lets the page's views go. */
    public void release() {
        released = true;
        marginChangeListener = null;
        top.removeAllViews();
        bottom.removeAllViews();
        removeAllViews();
    }

    private static void addTo(ViewGroup group, View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        group.addView(view);
    }
}
