package com.didi.sdk.foundation.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bottom panel of a share dialog (xp/ImgShareDialogBinding, xp/KfShareDialogBinding): its channels and cancel. */
public class ShareBottomLinearLayout extends LinearLayout {

    public ShareBottomLinearLayout(Context context) {
        super(context);
    }

    public ShareBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareBottomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
