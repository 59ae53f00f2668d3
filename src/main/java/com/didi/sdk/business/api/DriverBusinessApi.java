package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The driver's business facts that other modules read (the phone) and the daemon switch's listeners. */
public final class DriverBusinessApi {

    private static final DriverBusinessApi INSTANCE = new DriverBusinessApi();

    private final List<DaemonChangeListener.OnChange> daemonListeners = new CopyOnWriteArrayList<>();

    private DriverBusinessApi() {
    }

    public static DriverBusinessApi getInstance() {
        return INSTANCE;
    }

    /** The signed-in driver's phone. */
    public String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    public void addOnDaemonChangeListener(DaemonChangeListener.OnChange listener) {
        if (listener != null && !daemonListeners.contains(listener)) {
            daemonListeners.add(listener);
        }
    }

    public void removeOnDaemonChangeListener(DaemonChangeListener.OnChange listener) {
        daemonListeners.remove(listener);
    }

    /** Tells each listener that the daemon service was switched on or off. */
    public void notifyDaemonChanged(boolean on) {
        for (DaemonChangeListener.OnChange listener : daemonListeners) {
            listener.onChange(on);
        }
    }
}
