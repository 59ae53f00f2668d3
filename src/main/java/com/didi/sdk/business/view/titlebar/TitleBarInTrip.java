package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * The title bar of the trip pages: a {@link TitleBar} whose back button is always there, with an
 * optional text action on the right (hidden until the page shows it).
 */
public class TitleBarInTrip extends TitleBar {

    private final TextView rightView;

    public TitleBarInTrip(Context context) {
        this(context, null);
    }

    public TitleBarInTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        getBackView().setVisibility(View.VISIBLE);
        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setVisibility(View.GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getString(resId));
    }

    /** The back button's action. */
    public void setOnBackClickListener(View.OnClickListener listener) {
        getBackView().setOnClickListener(listener);
    }

    public void setTitleRight(CharSequence text) {
        rightView.setText(text);
    }

    public void setTitleRight(@StringRes int resId) {
        rightView.setText(resId);
    }

    public void setTitleRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The right action's click. */
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public View getRightView() {
        return rightView;
    }
}
