/*
 * Keeps a local store of location tracks for the signed-in driver and runs every database access
 * on one background thread. Listeners added by registerListeners drive it: a logout or a fresh
 * login queues a wipe of the store, and locate start or stop switches TrackSaver after a
 * one-second delay. While TrackSaver is registered, each location callback that passes the null,
 * login and phone checks queues an insert of a Track. That Track is built from the fix, the
 * serving order, a map extra point and the orientation sensor. Readers load pending tracks and
 * delete them up to an id, either directly or through async variants that return a Future from the
 * same executor.
 */
package com.didi.sdk.business.core.locationreport.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AccountCallbacks;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.foundation.tools.OrientationSensor;
import com.didi.sdk.tools.utils.EncryptUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import mapextra.ComponentStarter;
import mapextra.LocationParam;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * The manager for {@link Track}, responsible for:
 *  1) switching {@link TrackSaver} on and off in response to login, logout and locating state changes;
 *  2) executing track operations like inserting, deleting, querying and clearing on a single thread.
 */
public final class TrackManager {

    public static final String TAG = "TrackManager -> ";

    /**
     * With one worker thread, inserts, queries and deletes run strictly in submission order, so a
     * clear queued at logout cannot interleave with an earlier insert. Throwables from tasks given
     * to execute() reach the handler, which reports and logs them; tasks given to submit() keep
     * their exception inside the returned Future instead.
     */
    public static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    final Thread thread = new Thread(r, "TrackManagerThread");
                    thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            EventTracker.getInstance().reportError("driver_track", e);
                            LocationReportBusinessServiceProviderImpl.log(TAG, "计费点处理线程异常!", e);
                        }
                    });
                    return thread;
                }
            }
            );

    /**
     * Only a logged-out state does any work; see onLoginStateChanged.
     */
    public static final AccountCallbacks.LoginStateCallback loginChangeListener =
            isLoggedIn -> onLoginStateChanged(isLoggedIn);

    public static final AccountCallbacks.LoginSuccessCallback loginSuccessListener =
            () -> onLoginSuccess();

    public static final TrackLocateStateListener locateStateListener = new TrackLocateStateListener();

    private TrackManager() {
    }

    /**
     * Returns the single thread {@link #EXECUTOR} on which all operations of {@link Track},
     * for example save, delete and clear, are executed sequentially.
     */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * Register listeners for login, logout and locating state changes, which switch
     * the saving in {@link TrackSaver} on and off.
     */
    public static void registerListeners() {
        // Nothing else in this class adds these listeners, so the cache clearing and the saver
        // switching depend on this being called first.
        final DriverInfoProvider accountManager = DriverInfoProvider.getInstance();
        accountManager.addLoginStateListener(loginChangeListener);
        accountManager.addLoginSuccessListener(loginSuccessListener);

        final LocationProvider locationProvider = LocationProvider.getInstance();
        locationProvider.addLocateStateListener(locateStateListener);
    }

    /**
     * Runs {@link #loadUnuploadedTracks()} on the async thread {@link #EXECUTOR}.
     */
    public static Future<List<Track>> loadUnuploadedTracksAsync() {
        return TrackManager.getExecutor().submit(TrackManager::loadUnuploadedTracks);
    }

    /**
     * Query unuploaded tracks in db; exceptions are left to the caller.
     */
    public static List<Track> loadUnuploadedTracks() throws Exception {
        // The phone is encrypted the same way as in saveTrack, so only rows stored for the current
        // account match; with no phone, null is passed to the query.
        final String phone = TrackManager.getEncryptedPhone();
        final String flavor = LocationReportFlavor.getFlavor();
        final List<Track> tracks =
                DriverDatabase.getInstance().queryUnuploadedTracks(phone, flavor);
        // A null result is logged as 0 and still returned as null.
        LocationReportBusinessServiceProviderImpl.log(TAG,
                "加载到未上报的计费点缓存 " + (tracks == null ? 0 : tracks.size()) + "条");
        return tracks;
    }

    /**
     * Runs {@link #deleteUpToId(long)} on the async thread {@link #EXECUTOR}.
     */
    public static Future<Integer> deleteUpToIdAsync(final long id) {
        return TrackManager.getExecutor().submit(() -> TrackManager.deleteUpToId(id));
    }

    /**
     * Delete tracks whose id is less than or equal to the given id in db;
     * exceptions are left to the caller.
     */
    public static Integer deleteUpToId(final long oldestId) throws Exception {
        final int count = DriverDatabase.getInstance().deleteUpToId(oldestId);
        LocationReportBusinessServiceProviderImpl.log(TAG,
                "移除了" + count + "条序列号<=" + oldestId + "的计费点数据");
        return count;
    }

    /**
     * Runs {@link #clearCache()} on the async thread {@link #EXECUTOR}.
     */
    public static Future<Integer> clearCacheAsync() {
        return TrackManager.getExecutor().submit(() -> TrackManager.clearCache());
    }

    /**
     * Clear all items in db; exceptions are left to the caller.
     */
    public static Integer clearCache() throws Exception {
        final int count = DriverDatabase.getInstance().deleteAll();
        LocationReportBusinessServiceProviderImpl.log(TAG, "清空计费点缓存，共移除" + count + "条数据");
        return count;
    }

    /**
     * An empty or missing phone yields null instead of being encrypted; the location callback uses
     * that null to skip saving.
     */
    public static String getEncryptedPhone() {
        final String phone = DriverInfoProvider.getInstance().getPhone();
        return !TextUtil.isEmpty(phone) ? EncryptUtils.encrypt(phone) : null;
    }

    /**
     * Returns the plain phone of the current account if it matches the encrypted one,
     * otherwise the encrypted phone as given.
     */
    public static String decryptPhone(final String phoneEncrypted) {
        // Used when logging a failed insert: the current phone is encrypted again and compared, so
        // a track stored for another account shows only its encrypted value.
        final String phone = DriverInfoProvider.getInstance().getPhone();
        return TextUtil.isSame(phoneEncrypted, EncryptUtils.encrypt(phone)) ? phone : phoneEncrypted;
    }

    public static void onLoginStateChanged(boolean isLoggedIn) {
        // Only logout clears here, while a login is handled by onLoginSuccess, which also clears.
        // The returned Future is dropped, so a failed clear is not reported to this caller.
        if (!isLoggedIn) {
            LocationReportBusinessServiceProviderImpl.log(TAG, "计费点模块监听到退出登录");
            clearCacheAsync();
        }
    }

    /**
     * 登录成功时异步的清理之前的计费点缓存。
     */
    public static void onLoginSuccess() {
        LocationReportBusinessServiceProviderImpl.log(TAG, "计费点模块监听到登录成功");
        // The Future is dropped here too, so any exception from the clear stays inside it.
        clearCacheAsync();
    }

    public static void registerSaverNow() {
        registerSaver();
    }

    public static void registerSaver() {
        TrackSaver.register();
    }

    public static void stopSaverNow() {
        stopSaver();
    }

    public static void stopSaver() {
        TrackSaver.stop();
    }

    /**
     * A single instance is created in locateStateListener, so both Runnables stay the same objects
     * across calls and removeCallbacks can find the ones posted earlier.
     */
    public static class TrackLocateStateListener implements LocationInfo2.LocateStateListener {

        public final Runnable stopSaverTask = TrackManager::stopSaverNow;

        public final Runnable registerSaverTask = TrackManager::registerSaverNow;

        private TrackLocateStateListener() {
        }

        // Each state change cancels the pending opposite task and schedules its own after one second.
        @Override
        public void onLocateStart() {
            // Example: a start followed within a second by a stop removes the pending stop task
            // and posts a register task, so only the latest state takes effect.
            Schedulers.removeCallbacks(registerSaverTask);
            Schedulers.postDelayed(stopSaverTask, 1000);
        }

        @Override
        public void onLocateStop() {
            Schedulers.removeCallbacks(stopSaverTask);
            Schedulers.postDelayed(registerSaverTask, 1000);
        }
    }

    public static class TrackSaver {

        /**
         * add and remove both use this one instance, so the callback removed in
         * unregisterLocationCallback is the one that was added.
         */
        public static final LocationInfo2.LocationCallback locationCallback
                = new LocationInfo2.TrackLocationCallback() {
            @Override
            public void onLocationReceived(LocationInfo2.LocationSupplier locationSupplier) {
                // These checks run on the callback thread before anything is queued; a rejected
                // location is only logged.
                if (locationSupplier == null) {
                    LocationReportBusinessServiceProviderImpl.log(TAG, "取消收集计费点数据.(数据为空)");
                } else if (!DriverInfoProvider.getInstance().isLoggedIn()) {
                    LocationReportBusinessServiceProviderImpl.log(TAG, "取消收集计费点数据.(账户已退出)");
                } else {
                    final String encryptedPhone = getEncryptedPhone();
                    // This point is reached only when logged in, but the provider may still report
                    // no phone, and then nothing is stored.
                    if (encryptedPhone == null || TextUtils.isEmpty(encryptedPhone)) {
                        LocationReportBusinessServiceProviderImpl.log(TAG, "取消收集计费点数据.(账户手机号信息为空)");
                    } else {
                        // The encrypted phone is taken now, on the callback thread. A clear queued
                        // later by logout still runs after this insert, because the executor keeps
                        // submission order.
                        TrackManager.getExecutor().execute(() -> saveTrack(encryptedPhone, locationSupplier));
                    }
                }
            }

            private void saveTrack(String encryptedPhone, LocationInfo2.LocationSupplier locationSupplier) {
                // The supplier is read on the executor thread, not when the callback fired, and
                // its location is cast to DIDILocation.
                final Track track = createTrack(encryptedPhone, (DIDILocation) locationSupplier.getLocation());
                final long id = DriverDatabase.getInstance().insertTrack(track);
                // The insert result -1 is treated as failure: the track is not retried, only
                // logged with its track id when order data is present.
                if (-1 == id) {
                    final Track.OrderData orderData = track.mOrderData;
                    LocationReportBusinessServiceProviderImpl.log(TAG, "插入计费点数据异常！！"
                            + "phone = " + decryptPhone(track.mPhone)
                            + ", track_id = " + (orderData != null ? orderData.mTrackId : null));
                }
            }
        };

        public static void register() {
            registerLocationCallback();
        }

        public static void registerLocationCallback() {
            LocationReportBusinessServiceProviderImpl.log(TAG, "计费点模块反注册定位回调");
            // The orientation sensor runs only while the callback is registered, because
            // buildTrack copies its readings into each track; unregisterLocationCallback stops
            // both together.
            OrientationSensor.getInstance().start();
            LocationProvider.getInstance().addLocationCallback(locationCallback);
        }

        public static void stop() {
            unregisterLocationCallback();
        }

        public static void unregisterLocationCallback() {
            LocationReportBusinessServiceProviderImpl.log(TAG, "计费点模块注册定位回调");
            OrientationSensor.getInstance().stop();
            LocationProvider.getInstance().removeLocationCallback(locationCallback);
        }

        public static Track createTrack(String encryptedPhone, DIDILocation location) {
            return TrackSaver.buildTrack(encryptedPhone, location);
        }

        @NonNull
        public static Track buildTrack(@NonNull String encryptedPhone, @NonNull DIDILocation location) {
            // Every part is captured when the queued task runs, so the order data and sensor
            // readings reflect the moment of saving, which may come after the location fix.
            final Track trackRecord = new Track();
            trackRecord.mPhone = encryptedPhone;
            trackRecord.mMapExtraPointData =
                    ComponentStarter.getInstance().createMapExtraPoint(new LocationParam(location));
            trackRecord.mOrderData = Track.OrderData.fromServing();
            trackRecord.mLocationData = Track.LocationData.from(location);
            trackRecord.mSensorData = Track.SensorData.from(OrientationSensor.getInstance());
            return trackRecord;
        }
    }
}
