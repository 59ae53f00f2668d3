package com.didi.nav.sdk.driver.widget.light;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The light navigation card of a trip page: the page's title bar, the order's title and subtitle,
 * the report button and the locate and refresh-route buttons. Tells when its height changes.
 */
public class NavLightView extends LinearLayout {

    /** Told the card's new height, in pixels. */
    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }

    /** Tag of the report button, handed to the button listener. */
    public static final int BUTTON_REPORT = 1;

    public final LinearLayout titleBar;
    public final TextView title;
    public final TextView subtitle;
    public final Button reportButton;
    public final Button locationButton;
    public final Button rerouteButton;
    public OnHeightChangeListener heightChangeListener;

    public NavLightView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        reportButton = new Button(context);
        reportButton.setText("Report");
        reportButton.setTag(BUTTON_REPORT);
        locationButton = new Button(context);
        locationButton.setText("Locate");
        rerouteButton = new Button(context);
        rerouteButton.setText("Refresh route");
        addView(titleBar);
        addView(title);
        addView(subtitle);
        addView(reportButton);
        addView(locationButton);
        addView(rerouteButton);
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (heightChangeListener != null && b - t != ob - ot) {
                heightChangeListener.onHeightChanged(b - t);
            }
        });
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        heightChangeListener = listener;
    }

    public void addTitleBarView(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        titleBar.addView(view);
    }
}
