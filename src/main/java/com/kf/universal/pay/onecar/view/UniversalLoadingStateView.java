/*
 * Builds a centered vertical column in code: an indeterminate spinner, a success image and a grey
 * text line. setState shows the spinner while loading and the image once paid. setText hides the
 * line when it is null or empty. Callers move between loading and paid with these two calls alone.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/** The cashier's waiting state: a turning progress while it loads, a tick once paid, a line under it. */
public class UniversalLoadingStateView extends LinearLayout {

    public enum State {
        LOADING_STATE, SUCCESS_STATE
    }

    private final ProgressBar progress;
    private final ImageView success;
    private final TextView text;

    public UniversalLoadingStateView(Context context) {
        this(context, null);
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress);
        success = new ImageView(context);
        success.setImageResource(R.drawable.universal_loading_success);
        addView(success);
        text = new TextView(context);
        text.setTextColor(getResources().getColor(R.color.color_999999));
        addView(text);
        // Starts as loading with no text, so a new view shows only the spinner.
        setState(State.LOADING_STATE);
        setText(null);
    }

    public void setState(State state) {
        // A null state matches neither branch and hides both the spinner and the image.
        progress.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
        success.setVisibility(state == State.SUCCESS_STATE ? VISIBLE : GONE);
    }

    public void setText(CharSequence line) {
        text.setText(line);
        // An empty line takes no space under the spinner or tick.
        text.setVisibility(TextUtils.isEmpty(line) ? GONE : VISIBLE);
    }
}
