package com.peltelin.driver.msg.msgbox.common;

import android.content.Intent;

/**
 * The extras that open the message box on a given tab and message: the page type is the id of the
 * tab to show first (0 when absent), the first message id names the message to bring forward.
 */
public final class MsgBoxArgs {

    public static final String EXTRA_PAGE_TYPE = "msg_box_page_type";
    public static final String EXTRA_FIRST_MSG_ID = "msg_box_first_msg_id";

    private MsgBoxArgs() {
    }

    /** Null when the intent has no first message id. */
    public static String getFirstMsgId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_FIRST_MSG_ID);
    }

    public static int getPageType(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(EXTRA_PAGE_TYPE, 0);
    }
}
