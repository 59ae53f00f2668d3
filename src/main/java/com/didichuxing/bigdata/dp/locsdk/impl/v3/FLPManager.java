/*
 * Wraps one FlpProvider fusion engine behind a listener registry: the first FLPListener added
 * starts tracking, and removing the last one stops it. While tracking runs, GPS fixes, extended
 * satellite info, Bluetooth locations and Wi-Fi locations are fed into the provider. The
 * provider's fused, DLocation and raw location callbacks are posted to the main dispatcher and
 * passed to every registered listener. When the provider asks for a network location, the request
 * is built and sent on the ThreadDispatcher thread, and results return through the stored
 * ResultCallback on the background dispatcher. Driver business-state changes from BizManager are
 * mapped to integer codes, kept in static fields and forwarded to the provider and other helpers.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.telvevan.common.tracesdk.TraceSdkHelper;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.check.LocationStabilityCheckManager;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import flp.FlpProvider;
import f1.FlpLocationListener;
import f1.LogSink;
import f1.NetLocationRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 当前类作为FlpProvider的Wrapper类, 提供了FlpProvider不提供的另一些功能字段.
 */
public class FLPManager implements BizStateListener {

    /**
     * Driver-state codes; stateToCode also yields 3 to 6 for order states, so these four constants
     * do not cover every value mDriverState can hold.
     */
    public static final int TUNNEL_EXIT = 0;
    public static final int TUNNEL_READY = 1;
    public static final int TUNNEL_IN = 2;
    public static final int TUNNEL_UNKNOWN = -1;

    /**
     * Last code from stateToCode, static so getDriverState can read it without the instance; stays
     * TUNNEL_UNKNOWN until the first business-state change and can become Integer.MIN_VALUE for an
     * unmapped state.
     */
    public static int mDriverState = TUNNEL_UNKNOWN;

    public static String mOrderId = "";

    /**
     * Returns the code as decimal text, e.g. "4" after ORDER_ONTRIP or "-1" before any state
     * change.
     */
    public static String getDriverState() {
        return String.valueOf(mDriverState);
    }

    /**
     * Null until startTracking runs with a context, and null again after stopTracking; each use in
     * this class checks for null first.
     */
    public FlpProvider flpProvider;

    public Context context;
    /**
     * Previous GPS fix seen by mGpsListener, used to measure the gap before the permission flag is
     * refreshed.
     */
    public OSLocationWrapper osLocation = null;
    @Override
    public void onBizStateChanged(final BizState state, final String order_id, final String strParam) {
        // The static fields, the scene helper, the stability checker and the storage log are
        // updated on the calling thread, while only the provider call is posted to the main
        // dispatcher.
        final int driverState = stateToCode(state);
        mDriverState = driverState;
        // The stored order id is order_id; getOrderId returns this value.
        mOrderId = order_id;
        DIDISceneHelper.setOrderStatus(driverState);
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                // Integer.MIN_VALUE marks a state stateToCode does not map; that code is still
                // stored and passed to the other helpers but kept from the provider.
                if (flpProvider != null && driverState != Integer.MIN_VALUE) {
                    flpProvider.onDriverStateChanged(driverState, order_id, strParam);
                }
            }
        });
        LocationStabilityCheckManager.INSTANCE.onDriverStateChanged(driverState);
        // 司机状态保存
        LocationStorage.getInstance().addLocationLog(order_id,  driverState);
    }

    /**
     * Maps a business state to a code: start-off, end-off and pickup give 0, 1 and 2, then wait,
     * on-trip, complete and cancel give 3 to 6; e.g. ORDER_CANCEL gives 6, and any other state
     * gives Integer.MIN_VALUE.
     */
    public final int stateToCode(BizState state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return TUNNEL_EXIT;
            case USER_DRIVER_END_OFF:
                return TUNNEL_READY;
            case ORDER_PICKUP:
                return TUNNEL_IN;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, so one instance
     * is created lazily.
     */
    public static class InstanceHolder {
        public static final FLPManager INSTANCE = new FLPManager();

        private InstanceHolder() {
        }
    }

    private FLPManager() {
    }

    public static FLPManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Copy-on-write, so the notify loops iterate a snapshot and a listener may add or remove
     * itself during a callback; adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<FLPListener> listeners = new CopyOnWriteArraySet<>();

    public GpsManager mGpsManager;


    /**
     * Runs on the main dispatcher, posted from the provider callback, and calls each listener in
     * set order.
     */
    public final void notifyListeners(final Location location) {
        for (FLPListener l : listeners) {
            l.onLocationChanged(location);
        }
    }

    public final void notifyFlpListeners(final FLPLocation location) {
        for (FLPListener l : listeners) {
            l.onFlpLocation(location);
        }
    }

    /**
     * Sets the provider's log sink, fused-location callback and net-location source, applies the
     * config and starts it, then subscribes to GPS, Bluetooth and business-state sources; without
     * a context it does nothing. Called from addListener under its lock.
     */
    public final void startTracking() {
        if (context != null) {

            // The dispatcher thread starts first because the net-location source posts work onto
            // it.
            ThreadDispatcher.getInstance().start();
            flpProvider = FlpProvider.getInstance(context.getApplicationContext());
            // info lines go to the UGC upload log, error lines to warn level and log lines to info
            // level.
            flpProvider.setLogSink(new LogSink() {
                @Override
                public void info(String content) {
                    UgcLogUploadManager.getInstance().addLog(content);
                }

                @Override
                public void error(String msg) {
                    LogHelper.warn(msg);
                }

                @Override
                public void log(String msg) {
                    LogHelper.info(msg);
                }
            });
            flpProvider.setFlpCallback(new FlpLocationListener() {

                @Override
                public void onStatusChanged(int status) {
                    // do nothing
                }

                @Override
                public void onFlpLocation(final FLPLocation flpLocation) {
                    // Each location callback first reports to LocNTPHelper on the provider's
                    // thread, then posts the value to the main dispatcher.
                    LocNTPHelper.onFlpLocation(flpLocation);

                    // A fix from any provider other than inertial clears the low-confidence flag;
                    // inertial fixes leave it unchanged.
                    if (!Objects.equals(flpLocation.getProvider(), "inertial")) {
                        DIDILocationLowConfidenceHelper.getInstance()
                            .setLowConfidenceStatus(false);
                    }

                    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyFlpListeners(flpLocation);
                        }
                    });
                }

                @Override
                public void onDLocation(final DLocation dLocation) {
                    LocNTPHelper.onDLocation(dLocation);

                    // Same rule by source name: only a flp-inertial DLocation leaves the
                    // low-confidence flag unchanged.
                    if (!Objects.equals(dLocation.getSource(), "flp-inertial")) {
                        DIDILocationLowConfidenceHelper.getInstance()
                            .setLowConfidenceStatus(false);
                    }

                    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDLocationListeners(dLocation);
                        }
                    });
                }

                @Override
                public void onLocationChanged(final Location location) {
                    LocNTPHelper.onLocation(location);

                    // Raw locations always clear the low-confidence flag.
                    DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false);

                    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners(location);
                        }
                    });
                }
            });
            // The provider drives network lookups: request hands over the callback that results go
            // to, and onLocation asks for a lookup around a location.
            flpProvider.setNetLocationCallback(new NetLocationRequester.LocationSource() {
                @Override
                public void request(NetLocationRequester.ResultCallback listener) {
                    callback = listener;
                }

                @Override
                public void onLocation(final long timestamp, final Location location) {
                    // Posted to the dispatcher thread so the network request runs off the
                    // provider's thread; the timestamp is stored first so requestNetLocation can
                    // attach it to the result.
                    ThreadDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            lastLocationTimestamp = timestamp;
                            requestNetLocation(location);
                        }
                    });
                }
            });
            flpProvider.setConfig(TraceSdkHelper.createConfig(context));

            flpProvider.start();

            // Each listener subscribed below checks flpProvider for null, because events may still
            // arrive after stopTracking clears it.
            mGpsManager = GpsManager.getInstance();
            mGpsManager.init(context);
            mGpsManager.addGpsListener(mGpsListener);
            mGpsManager.addGpsExtendInfoListener(mGpsExtendInfoListener);

            bluetoothTransferManager = BluetoothTransferManager.getInstance();
            bluetoothTransferManager.addBluetoothLocationListener(bluetoothLocationListener);
            BizManager.getInstance().addStateListener(this);

            LocationStabilityCheckManager.INSTANCE.start();

        }
    }

    /**
     * Returns -1 when tracking is not running, otherwise the provider's own status code.
     */
    public int getProviderStatus() {
        return flpProvider != null ? flpProvider.getStatus()
            : -1;
    }

    /**
     * Reverses startTracking: stops the dispatcher thread, unsubscribes from GPS and Bluetooth,
     * releases the provider and leaves business-state updates; the fields are nulled so the
     * listeners' null checks skip late events.
     */
    private void stopTracking() {
        LogHelper.info("FLPManager stop mFLPProvider=" + flpProvider +
            " mGpsManager=" + mGpsManager);
        ThreadDispatcher.getInstance().stop();
        if (mGpsManager != null) {
            mGpsManager.removeGpsListener(mGpsListener);
            mGpsManager.removeGpsExtendInfoListener(mGpsExtendInfoListener);
            mGpsManager = null;
        }
        if (flpProvider != null) {
            flpProvider.release();
            flpProvider = null;
        }
        if (bluetoothTransferManager != null) {
            bluetoothTransferManager.removeBluetoothLocationListener(bluetoothLocationListener);
            bluetoothTransferManager = null;
        }

        BizManager.getInstance().removeStateListener(this);
        LocationStabilityCheckManager.INSTANCE.stop();
    }

    /**
     * Must be set before the first addListener; otherwise startTracking skips all setup but the
     * listener is still added, and later adds do not retry because the set is no longer empty.
     */
    public void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Forwarded only while tracking; otherwise the value is dropped with a warning.
     */
    public void setNaviStopInfo(int navi) {
        if (flpProvider != null) {
            flpProvider.setNaviStopInfo(navi);
        } else {
            LogHelper.warn("FLPManager::setNaviStopInfo mFLPProvider is null");
        }
    }

    public static String getOrderId() {
        return mOrderId;
    }

    /**
     * Synchronized with removeListener so start and stop cannot interleave; tracking starts while
     * the set is still empty, before the first listener goes in.
     */
    public synchronized void addListener(FLPListener listener) {
        if (listeners.isEmpty()) {
            startTracking();
            LogHelper.warn("requestListenFLP start");
        }
        listeners.add(listener);
    }

    /**
     * Stops tracking when the last listener leaves; removing any listener while the set is already
     * empty also calls stopTracking.
     */
    public synchronized void removeListener(FLPListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopTracking();
            LogHelper.warn("removeListenFLP stop");
        }
    }

    public GpsManager.GPSListener mGpsListener = new GpsManager.GPSListener() {
        @Override
        public void onLocation(OSLocationWrapper loc) {
            // Order for each fix: GPS state and signal level first, then the fix itself, then the
            // enabled flag.
            if (flpProvider != null) {
                final GpsManager gpsManager = mGpsManager;
                if (gpsManager != null) {
                    flpProvider.updateGpsInfo(gpsManager.getGpsStateCode(), gpsManager.getGpsSignalLevel());
                }
                flpProvider.processLocation(loc.getLocation());
                // The gps manager read above is reused, so a concurrent stop cannot null it here.
                if (gpsManager != null) {
                    flpProvider.setGpsEnabled(gpsManager.isGpsEnabled());
                }
                // Refreshes the permission flag only when a buffer in seconds is configured and
                // this fix is more than buffer*1000 ms after the previous one; e.g. with a buffer
                // of 30, fixes 45,000 ms apart trigger it and fixes 20,000 ms apart do not.
                if (osLocation != null
                    && ApolloProxy.getLocPermissionStatusUpdateTimeBuffer() > 0
                    && (loc.getTimestamp() - osLocation.getTimestamp()) > (ApolloProxy.getLocPermissionStatusUpdateTimeBuffer() * 1000L)) {
                    flpProvider.setPermissionFlag(PermissionSwitchUtils.getInstance().getPermissionFlag(context));
                }
            }
            // Stored even when the provider is null, so the next gap is measured from the latest
            // fix.
            osLocation = loc;
        }
    };

    public GpsManager.GpsExtendInfoListener mGpsExtendInfoListener = new GpsManager.GpsExtendInfoListener() {
        @Override
        public void onReset() {

        }

        @Override
        public void onExtendInfo(String extendMap, long satellitesTime) {
            if (flpProvider != null) {
                // onReset is ignored; extended info is passed on with the satellite time moved to
                // the first argument.
                flpProvider.onExtendInfo(satellitesTime, extendMap);
            }
        }
    };

    public BluetoothTransferManager bluetoothTransferManager;
    public BluetoothTransferManager.BluetoothLocationListener bluetoothLocationListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onBluetoothLocation(BluetoothLocation bluetoothLocation) {
            if (flpProvider != null && bluetoothLocationListener != null) {
                // The Bluetooth fix is turned into a Location whose extras carry its local elapsed
                // realtime and source byte before it is injected.
                Location loc = bluetoothLocation.toLocation();
                Bundle bundle = new Bundle();
                bundle.putLong("didi_bt_loc_elapsed_realtime", bluetoothLocation.getLocalElapsedRealtime());
                bundle.putByte("didi_bt_loc_source", bluetoothLocation.getSource());
                loc.setExtras(bundle);
                flpProvider.injectBluetoothLocation(loc);
            }
        }
    };

    /**
     * Only the Wi-Fi part of the location is forwarded, and only while tracking.
     */
    public void onDidiLocation(DIDILocation location) {
        if (flpProvider != null) {
            DidiWifiLocation wifiLocation = location.getWifiLocation();
            flpProvider.onWifiLocation(wifiLocation);
        }
    }

    /**
     * Receives fused output; this class calls onFlpLocation, onDLocation and onLocationChanged,
     * each posted on the main dispatcher.
     */
    public interface FLPListener {

        void onStatusChanged(int status);

        void onFlpLocation(FLPLocation flpLocation);

        void onDLocation(DLocation dLocation);

        void onLocationChanged(Location loc);
    }

    /**
     * Set by the provider through the net-location source's request method and read on the
     * background dispatcher when a lookup finishes; null until the provider asks.
     */
    public NetLocationRequester.ResultCallback callback;

    /**
     * Provider-supplied timestamp of the latest lookup, written on the dispatcher thread before
     * each requestNetLocation.
     */
    public long lastLocationTimestamp;
    /**
     * Wall-clock millis when the latest request was built, also stamped on each returned
     * NetLocation.
     */
    public long lastNetRequestTime;

    /**
     * by using {@link DIDINLPRequester}, send network request to get location.
     */
    public final void requestNetLocation(final Location location) {
        if (location == null) {
            return;
        }
        // Copied now so the posted result carries this request's timestamp even if a later request
        // overwrites the field.
        final long requestTimestamp = lastLocationTimestamp;
        final DIDINLPRequester requester = new DIDINLPRequester(context);
        lastNetRequestTime = System.currentTimeMillis();
        final LocationServiceRequest request = requester.getRequest();
        // Only Wi-Fi or mixed requests are sent; any other valid_flag posts onError(0) instead.
        if (request.valid_flag == ValidFlagEnum.wifi.ordinal() || request.valid_flag == ValidFlagEnum.mixed.ordinal()) {
            final List<NetLocation> netLocations = new ArrayList<>();
            final ErrInfo err = new ErrInfo();
            requester.setLocation(location, 1);
            final LocationServiceResponse locationServiceResponse = requester
                    .sendRequest(err);
            // On a null response or a null location list, neither onResult nor onError is posted.
            if (locationServiceResponse != null &&
                    locationServiceResponse.locations != null) {
                for (location_info_t locationInfo :
                        locationServiceResponse.locations) {
                    netLocations.add(toNetLocation(
                            locationInfo,
                            lastNetRequestTime
                    ));
                }
                // Results go back on the background dispatcher, and an empty list is still
                // delivered.
                ThreadDispatcher.getBackgroundDispatcher().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(requestTimestamp, netLocations);
                        }
                    }
                });
            }
        } else {
            ThreadDispatcher.getBackgroundDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(0);
                    }
                }
            });
        }
    }

    /**
     * Copies accuracy, confidence and the GCJ latitude and longitude; other fields of the response
     * entry are not carried over.
     */
    public final NetLocation toNetLocation(location_info_t locationInfo, long time) {
        NetLocation result = new NetLocation();
        // The parameter time signifies the time that sends network request.
        result.setTimeStamp(time);
        result.setAccuracy(locationInfo.accuracy);
        result.setConfidence(locationInfo.confidence);
        result.setLat(locationInfo.lat_gcj);
        result.setLon(locationInfo.lon_gcj);
        return result;
    }

    /**
     * Same fan-out as notifyListeners, for DLocation values.
     */
    public final void notifyDLocationListeners(final DLocation dLocation) {
        for (FLPListener l : listeners) {
            l.onDLocation(dLocation);
        }
    }
}
