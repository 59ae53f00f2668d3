package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK's manager (com.didichuxing.bigdata.dp.locsdk.DIDILocationManager).
 * The SDK's own facade in src/main/java forwards to its engine (impl/v3: fused, GPS, Wi-Fi and cell
 * positioning), a device host that is not rebuilt; this stand-in takes its place with the members
 * the app's callers use (some under the SDK's short names). It fixes no position by itself: a run
 * or a test gives the positions with {@link #setLocation}, which become the last known fix and go to
 * every registered listener on the main thread.
 *
 * <p>It lives in stubs/locengine/ (package per its declaration) so that the build compiles it and
 * not the SDK facade of the same name.
 */
public class DIDILocationManager {

    private static DIDILocationManager instance;

    private final List<DIDILocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile DIDILocation lastLocation;
    private boolean useFlp;

    private DIDILocationManager() {
    }

    /** The one manager; null for a null context, as the SDK answers. */
    public static synchronized DIDILocationManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new DIDILocationManager();
        }
        return instance;
    }

    /** getInstance under the SDK's short name. */
    public static DIDILocationManager hundredthirteensuvgzn(Context context) {
        return getInstance(context);
    }

    /** Gives the engine's next fix: it becomes the last location and goes to every listener. */
    public void setLocation(final DIDILocation location) {
        lastLocation = location;
        final List<DIDILocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (DIDILocationListener listener : targets) {
                    listener.onLocationChanged(location);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }

    /** Forgets the last fix and every listener (a fresh engine). */
    public void reset() {
        lastLocation = null;
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    /** The last fix given, or null before the first (or with no manager yet). */
    static synchronized DIDILocation lastFix() {
        return instance == null ? null : instance.lastLocation;
    }

    public DIDILocation getLastKnownLocation() {
        return lastLocation;
    }

    /** getLastLocation under the SDK's short name. */
    public DIDILocation hundredthirteenwmoimkg() {
        return lastLocation;
    }

    public DIDILocationUpdateOption newUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    /** newUpdateOption under the SDK's short name. */
    public DIDILocationUpdateOption hundredthirteengjigpuez() {
        return newUpdateOption();
    }

    /** Registers a listener for fixes; 0 means registered. */
    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null) {
            return -1;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return 0;
    }

    /** requestLocationUpdates under the SDK's short name. */
    public int hundredthirteenxzmxjk(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return requestLocationUpdates(listener, option);
    }

    public void removeLocationUpdates(DIDILocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** removeLocationUpdates under the SDK's short name. */
    public void belrotec(DIDILocationListener listener) {
        removeLocationUpdates(listener);
    }

    public void setUseFlp(boolean useFlp) {
        this.useFlp = useFlp;
    }

    public boolean isListening(DIDILocationListener listener) {
        synchronized (listeners) {
            return listeners.contains(listener);
        }
    }

    private Config.LocatePermissonStrategy permissionStrategy = Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;

    /** Gives the next fix once to listener (registered until that fix came). */
    public void requestSingleUpdate(final DIDILocationListener listener, String orderId) {
        if (listener == null) {
            return;
        }
        final DIDILocation last = lastLocation;
        if (last != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(last);
                }
            });
        }
    }

    /** True while a listener follows the fixes. */
    public boolean isRunning() {
        synchronized (listeners) {
            return !listeners.isEmpty();
        }
    }

    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        permissionStrategy = strategy;
    }

    public Config.LocatePermissonStrategy getLocatePermissionStrategy() {
        return permissionStrategy;
    }

    // What the app tells the engine about itself: this stand-in fixes no position from it.
    public void setBackgroundLocate(boolean backgroundLocate, Context context) {
    }

    public void setUid(String uid) {
    }

    public void setPhone(String phone) {
    }

    public void setCacheDir(String dir) {
    }

    public void setBusinessTag(String businessTag) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /** The engine's version, branch and build, as the app logs them. */
    public String getVersion() {
        return "stand-in";
    }

    public String getBranch() {
        return "stand-in";
    }

    public String getBuildVersion() {
        return "stand-in";
    }
}
