/*
 * Tab strip for the message pager that turns off its parent's global layout listener on either
 * constructor path.
 */
package com.peltelin.driver.msg.msgbox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peltelin.driver.msg.msgbox.view.widgets.PagerSlidingTabStrip;

/**
 * 消息界面顶部Tab导航条
 */
public class MsgListTab extends PagerSlidingTabStrip {

    public MsgListTab(Context context) {
        // Delegating here means the listener is turned off in one place, the two-argument
        // constructor.
        this(context, null);
    }

    public MsgListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableGlobalLayoutListener();
    }

    private void disableGlobalLayoutListener() {
        setUseGlobleLayoutListener(false);
    }
}
