package com.didi.sdk.business.core.msg.db;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The new message center's store: the messages it holds and who is told of each insert, update and
 * delete (the home page's red dot).
 */
public final class HomeMsgDb {

    private static final HomeMsgDb INSTANCE = new HomeMsgDb();

    private final List<HomeMsg> messages = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArraySet<DataChangedListener> listeners = new CopyOnWriteArraySet<>();

    public static HomeMsgDb getInstance() {
        return INSTANCE;
    }

    /** Told of each change of the store. */
    public interface DataChangedListener {
        void onInsertMsg(HomeMsg msg);

        void onUpdateMsg(HomeMsg msg);

        void onDeleteMsg(HomeMsg msg);
    }

    public void addDataChangedListener(DataChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeDataChangedListener(DataChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void insert(HomeMsg msg) {
        messages.add(msg);
        for (DataChangedListener l : listeners) {
            l.onInsertMsg(msg);
        }
    }

    public void update(HomeMsg msg) {
        HomeMsg stored = findById(msg.mMsgId);
        int index = stored != null ? messages.indexOf(stored) : -1;
        if (index >= 0) {
            messages.set(index, msg);
        }
        for (DataChangedListener l : listeners) {
            l.onUpdateMsg(msg);
        }
    }

    /** Removes the stored message of the same id (the store is keyed by msg id), else an equal one. */
    public void remove(HomeMsg msg) {
        HomeMsg stored = findById(msg.mMsgId);
        messages.remove(stored != null ? stored : msg);
        for (DataChangedListener l : listeners) {
            l.onDeleteMsg(msg);
        }
    }

    public List<HomeMsg> getAll() {
        return new ArrayList<>(messages);
    }

    public static List<HomeMsg> queryAll() {
        return INSTANCE.getAll();
    }

    /** The stored message of that id; null when there is none. */
    public static HomeMsg findById(String msgId) {
        for (HomeMsg msg : INSTANCE.messages) {
            if (msgId != null && msgId.equals(msg.mMsgId)) {
                return msg;
            }
        }
        return null;
    }
}
