/*
 * Stand-in for the OneKeyShare SDK's (outside code) pager of its share dialogs: a plain ViewPager,
 * so that the share dialogs' bindings (xp/ImgShareDialogBinding, xp/KfShareDialogBinding) can hold it.
 */
package com.didi.onekeyshare.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
