/*
 * All the children are built in code: a padded text button on each side and a vertical middle
 * column holding the title and the message. The setters change texts, the message's visibility and
 * the two buttons' click listeners.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of a bottom popup: the left button (cancel), the title with an optional message
 * under it, and the right button (confirm).
 */
public class CommonPopupTitleBar extends LinearLayout {

    private final TextView left;
    private final TextView title;
    private final TextView message;
    private final TextView right;

    public CommonPopupTitleBar(Context context) {
        this(context, null);
    }

    public CommonPopupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // These default texts stay until setLeftText or setRightText replaces them.
        left = button(context, "Cancel");
        right = button(context, "OK");
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setTextSize(16);
        message = new TextView(context);
        message.setTextSize(12);
        // The message takes no space until setMessage gives it non-empty text.
        message.setVisibility(GONE);
        middle.addView(title);
        middle.addView(message);
        addView(left);
        // A width of 0 with weight 1 gives the middle column all the space left after the two
        // buttons take their own width.
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right);
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        // 12 dp is turned into pixels by the screen density; at density 2 this is 24 px on each
        // side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The message under the title; none hides it. */
    public void setMessage(String text) {
        message.setText(text);
        // Null or empty text sets the message to GONE, so the middle column is only as tall as the
        // title.
        message.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeft(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRight(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        left.setText(text);
    }

    public void setRightText(String text) {
        right.setText(text);
    }
}
