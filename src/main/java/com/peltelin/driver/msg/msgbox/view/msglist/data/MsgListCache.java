package com.peltelin.driver.msg.msgbox.view.msglist.data;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message box's last loaded tabs and, per tab id, its messages; shared by the box and its pages,
 * cleared when the box opens and closes.
 */
public final class MsgListCache {

    private static final MsgListCache INSTANCE = new MsgListCache();

    private List<PagerInfo.TabInfo> tabs;
    private final Map<Integer, List<HomeMsg>> messages = new LinkedHashMap<>();

    public static MsgListCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        tabs = null;
        messages.clear();
    }

    public synchronized void putTabs(List<PagerInfo.TabInfo> tabs) {
        this.tabs = tabs == null ? null : new ArrayList<>(tabs);
    }

    /** Null when no tabs were loaded since the last clear. */
    public synchronized List<PagerInfo.TabInfo> getTabs() {
        return tabs == null ? null : new ArrayList<>(tabs);
    }

    /** Changes the unread number of the cached tab of that id (not below 0). */
    public synchronized void changeRedDotNumber(int tabId, int delta) {
        if (tabs == null) {
            return;
        }
        for (PagerInfo.TabInfo tab : tabs) {
            if (tab.mTabRequestId == tabId) {
                tab.mRedDotNumber = Math.max(0, tab.mRedDotNumber + delta);
            }
        }
    }

    public synchronized void putMessages(int tabId, List<HomeMsg> list) {
        messages.put(tabId, list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    /** Null when the tab's messages were not loaded since the last clear. */
    public synchronized List<HomeMsg> getMessages(int tabId) {
        List<HomeMsg> list = messages.get(tabId);
        return list == null ? null : new ArrayList<>(list);
    }
}
