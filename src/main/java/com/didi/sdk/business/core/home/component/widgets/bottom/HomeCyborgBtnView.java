package com.didi.sdk.business.core.home.component.widgets.bottom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The control panel's cyborg button (cyborg_btn): one of home's bottom buttons. */
public class HomeCyborgBtnView extends HomeV2BottomBtn {

    public HomeCyborgBtnView(Context context) {
        this(context, null);
    }

    public HomeCyborgBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
