/*
 * Builds three TextViews in code inside a RelativeLayout (left, centred and right) and lets pages
 * toggle, label and wire each one; all three views exist once the constructor returns.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the login pages: a back button on the left, a title in the centre and an action
 * (such as Skip) on the right.
 */
public class AbsLoginTitleBar extends RelativeLayout {

    public TextView leftView;
    public TextView centerView;
    public TextView rightView;

    public AbsLoginTitleBar(Context context) {
        this(context, null);
    }

    public AbsLoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new TextView(context);
        // The back arrow is plain "<" text at 20 sp and has no click listener until
        // setLeftClickListener() is called.
        leftView.setText("<");
        leftView.setTextSize(20);
        leftView.setGravity(Gravity.CENTER);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, left);

        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar rather than between the side views, so hiding the left or right
        // view does not move the title.
        center.addRule(CENTER_IN_PARENT);
        addView(centerView, center);

        // The right view starts with no text and no listener; setRightText() and
        // setRightClickListener() fill it in.
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, right);
        // Called last so that all three views exist; a subclass override runs here, before that
        // subclass's own fields are initialised.
        initTitleBarStyle();
    }

    /** Text colours that stay readable on the page background. */
    public void initTitleBarStyle() {
        leftView.setTextColor(Color.DKGRAY);
        centerView.setTextColor(Color.DKGRAY);
        rightView.setTextColor(Color.DKGRAY);
    }

    public void setLeftVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the view also gives up its space.
        leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setCenterVisible(boolean visible) {
        centerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCenterMsg(String message) {
        centerView.setText(message);
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
