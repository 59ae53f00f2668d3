/*
 * Process-wide holder of the serving config and of the state listeners; init stores the config for
 * any thread to read, and notifyStateChanged calls each registered listener in the order it was
 * added.
 */
package orderserving;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import orderservingapi.ServingConfig;
import state.StateListener;

/** The order-serving component: keeps what the app gave it and tells listeners of state changes. */
public final class ServingComponent {

    private static final ServingComponent INSTANCE = new ServingComponent();

    /**
     * The copy-on-write list lets listeners add or remove themselves during a notification; the
     * loop goes on over the snapshot taken when it began.
     */
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private volatile ServingConfig config;

    private ServingComponent() {
    }

    public static ServingComponent getInstance() {
        return INSTANCE;
    }

    public void init(ServingConfig config) {
        // getConfig returns null until this has been called.
        this.config = config;
    }

    public ServingConfig getConfig() {
        return config;
    }

    public void addStateListener(StateListener listener) {
        // Checking first keeps a listener registered once, so it is called once per state change.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public boolean hasStateListener(StateListener listener) {
        return stateListeners.contains(listener);
    }

    public void notifyStateChanged(int state) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }
}
