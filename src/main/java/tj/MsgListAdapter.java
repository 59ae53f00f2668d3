package tj;

import uj.UnreadCountChangeEvent;

/**
 * The message list's adapter, as its rows (x90 holders) see it: the callback they tell when a row's
 * message is read, so the list's unread count follows.
 */
public final class MsgListAdapter {

    private MsgListAdapter() {
    }

    public interface UnreadCountCallback {
        void onUnreadCountChanged(UnreadCountChangeEvent event);
    }
}
