package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The location center of the SDK's running service: it holds the listeners that asked for fixes
 * (with their options) and one location strategy (the normal one, or the degraded one after a
 * crash of the SDK's work thread), and hands every fix the strategy finds to every listener. It
 * runs the strategy at the shortest interval its listeners asked for; when no fix came for that
 * long, it asks the strategy for one (which falls back on network locating).
 */
public class LocCenter {
    private final ILocationStrategy strategy;
    private final boolean firstCenter;
    private final boolean degrade;
    private final List<LocationListenerWrapper> wrappers = new CopyOnWriteArrayList<>();
    private long intervalMillis = -1;
    private boolean stopped;
    private DIDILocation lastLocation;
    private long lastDeliveryElapsed;

    private final LocationUpdateInternalListener strategyListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdated(DIDILocation location, long timestamp) {
            deliver(location);
        }

        @Override
        public void onLocationError(ErrInfo error, long timestamp) {
            deliverError(error);
        }
    };

    private final LocConfessor.RetrieveLocationCallback retrieveCallback = new LocConfessor.RetrieveLocationCallback() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            deliver(location);
        }

        @Override
        public void onLocationError(int errCode, ErrInfo errInfo) {
            deliverError(errInfo);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (SystemClock.elapsedRealtime() - lastDeliveryElapsed >= intervalMillis) {
                strategy.requestLocation(retrieveCallback);
            }
            ThreadDispatcher.getInstance().postDelayed(this, intervalMillis);
        }
    };

    public LocCenter(Context context, boolean firstCenter, boolean degrade) {
        this.firstCenter = firstCenter;
        this.degrade = degrade;
        strategy = degrade ? new DIDILocationDegradeStrategy(context) : new DIDILocationStrategy(context);
        strategy.setLocationListener(strategyListener);
        strategy.init();
    }

    /** Adds a listener, starting the strategy with the first one. */
    public void addWrapper(LocationListenerWrapper wrapper) {
        requestUpdate(wrapper);
    }

    /** Adds the listener, or gives the one already there its new options. */
    public void requestUpdate(LocationListenerWrapper wrapper) {
        boolean first = wrappers.isEmpty();
        removeWrappersOf(wrapper.getListener());
        wrappers.add(wrapper);
        applyInterval();
        if (first) {
            strategy.requestLocation(retrieveCallback);
        }
    }

    public void removeListener(DIDILocationListener listener) {
        removeWrappersOf(listener);
        if (!wrappers.isEmpty()) {
            applyInterval();
        }
    }

    public int getWrapperCount() {
        return wrappers.size();
    }

    public List<LocationListenerWrapper> getWrappers() {
        return new ArrayList<>(wrappers);
    }

    /** The fix the center handed out last, or null. */
    public DIDILocation getLastRequest() {
        return lastLocation;
    }

    public void stop() {
        stopped = true;
        ThreadDispatcher.getMainDispatcher().remove(tick);
        strategy.stop();
        strategy.destroy();
        wrappers.clear();
    }

    public String getInfo() {
        return "LocCenter{first=" + firstCenter + ", degrade=" + degrade + ", interval=" + intervalMillis
                + ", listeners=" + wrappers.size() + ", last=" + lastLocation + "}";
    }

    private void removeWrappersOf(DIDILocationListener listener) {
        for (LocationListenerWrapper w : wrappers) {
            if (w.getListener() == listener) {
                wrappers.remove(w);
            }
        }
    }

    private void applyInterval() {
        long min = Long.MAX_VALUE;
        for (LocationListenerWrapper w : wrappers) {
            min = Math.min(min, w.getInterval());
        }
        if (min == intervalMillis) {
            return;
        }
        boolean starting = intervalMillis < 0;
        intervalMillis = min;
        LogHelper.logInfo("LocCenter interval " + min);
        strategy.setUpdateInterval(min);
        strategy.refreshConfig(min);
        ThreadDispatcher.getMainDispatcher().remove(tick);
        ThreadDispatcher.getInstance().postDelayed(tick, min);
        if (starting) {
            lastDeliveryElapsed = SystemClock.elapsedRealtime();
        }
    }

    private void deliver(DIDILocation location) {
        if (stopped || location == null) {
            return;
        }
        lastLocation = location;
        lastDeliveryElapsed = SystemClock.elapsedRealtime();
        LocationStorage.getInstance().saveLocation(location);
        for (LocationListenerWrapper w : wrappers) {
            if (w.getListener() == Config.mNaviLocListener) {
                LocOutToNavOmegaUtils.onLocationToNav(location);
            }
            w.getListener().onLocationChanged(location);
        }
    }

    private void deliverError(ErrInfo error) {
        if (stopped || error == null) {
            return;
        }
        for (LocationListenerWrapper w : wrappers) {
            w.getListener().onLocationError(error.getErrorCode(), error);
        }
    }
}
