package com.didi.sdk.business.api;

/** The unread-message badge of a chat button: whether counts are shown and how a count reads. */
public final class UnreadCountHelper {

    private static final UnreadCountHelper INSTANCE = new UnreadCountHelper();

    /** Counts above this read as "99+". */
    public static final int MAX_SHOWN = 99;

    private UnreadCountHelper() {
    }

    public static UnreadCountHelper getInstance() {
        return INSTANCE;
    }

    /** Counts are shown unless the remote switch "hh_im_unread_count" turns them off. */
    public boolean isUnreadCountEnabled() {
        return ConfigManager.getInstance().getToggle("hh_im_unread_count", true).allow();
    }

    public String formatUnreadCount(int count) {
        return count > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(Math.max(count, 0));
    }
}
