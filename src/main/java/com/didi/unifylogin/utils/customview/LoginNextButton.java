package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "next" button of the login form pages.
 */
public class LoginNextButton extends Button {

    public LoginNextButton(Context context) {
        super(context);
    }

    public LoginNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
