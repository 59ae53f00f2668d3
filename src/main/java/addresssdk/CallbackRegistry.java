package addresssdk;

import android.util.SparseArray;

import df0.RecSugListener;

/**
 * The callbacks of the open select pages, by page (its hashCode): the host's city callback, and
 * the recommendation/suggestion listeners a host registers for a mode in place of the POI server.
 */
public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    private final SparseArray<CityCallback> cityCallbacks = new SparseArray<>();
    private final SparseArray<RecSugListener> listeners = new SparseArray<>();
    private final java.util.Set<Integer> pages = new java.util.HashSet<>();

    public static CallbackRegistry obtain() {
        return INSTANCE;
    }

    public synchronized void register(int page) {
        pages.add(page);
    }

    public synchronized void unregister(int page) {
        pages.remove(page);
        cityCallbacks.remove(page);
    }

    public synchronized void setCityCallback(int page, CityCallback callback) {
        cityCallbacks.put(page, callback);
    }

    public synchronized CityCallback getCityCallback(int page) {
        return pages.contains(page) ? cityCallbacks.get(page) : null;
    }

    public synchronized void setListener(int mode, RecSugListener listener) {
        listeners.put(mode, listener);
    }

    public synchronized RecSugListener getListener(int mode) {
        return listeners.get(mode);
    }
}
