package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the message box.
 */
public final class MsgStatistics {

    public static final String EVENT_TAB_SELECTED = "hh_msg_box_tab_ck";

    private MsgStatistics() {
    }

    /** A tab of the message box was chosen; the event names the tab. */
    public static void reportTabSelected(String tabName) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("tab_name", tabName);
        Omega.trackEvent(EVENT_TAB_SELECTED, attrs);
    }
}
