package registry;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's shared list of order listeners (home/MainActivity adds its order-record listener here
 * while it lives); each listener stands in it once.
 */
public final class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(Object listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
