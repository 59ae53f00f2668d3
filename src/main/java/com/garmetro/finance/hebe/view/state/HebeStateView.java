/*
 * A vertical layout inflated from hebe_view_state, showing a message line and an optional button
 * for one payment state. Callers drive it only through setState, whose state argument just picks
 * the default texts, so one view is reused across states.
 */
package com.garmetro.finance.hebe.view.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.finance.hebe.R;

/**
 * Where a monthly payment stands: 16 paying, 17 paid, 18 no result yet (ask again), 19 not sent
 * (send again), 20 failed (close). The states with a button tell its listener when it is tapped.
 */
public class HebeStateView extends LinearLayout {

    public static final byte STATE_PAYING = 16;
    public static final byte STATE_SUCCESS = 17;
    public static final byte STATE_TIMEOUT = 18;
    public static final byte STATE_ERROR = 19;
    public static final byte STATE_FAILURE = 20;

    public interface OnStateClickListener {
        void onClick(View view);
    }

    private final TextView message;
    private final TextView button;

    public HebeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hebe_view_state, this, true);
        message = findViewById(R.id.hebe_state_message);
        button = findViewById(R.id.hebe_state_button);
    }

    /**
     * A null listener hides the button and drops any earlier handler, so a state set without one
     * can't fire the previous state's action.
     */
    public void setState(byte state, String text, final OnStateClickListener listener) {
        String shown = text;
        // Without text, success and paying get their own strings; timeout, error and failure all
        // fall back to the network error string.
        if (TextUtils.isEmpty(shown)) {
            shown = getResources().getString(state == STATE_SUCCESS ? R.string.hebe_pay_success
                    : state == STATE_PAYING ? R.string.hebe_paying : R.string.hebe_net_error);
        }
        message.setText(shown);
        if (listener == null) {
            button.setVisibility(GONE);
            button.setOnClickListener(null);
        } else {
            // Failure labels the button close; every other state labels it retry.
            button.setText(state == STATE_FAILURE ? R.string.hebe_state_close : R.string.hebe_state_retry);
            button.setVisibility(VISIBLE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }
}
