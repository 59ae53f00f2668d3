package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's button (cards and dialogs). */
public class KfButton extends AppCompatButton {

    public KfButton(Context context) {
        super(context);
    }

    public KfButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KfButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
