/*
 * Keeps the most recent reverse-geocoded address for the device and refreshes it as location
 * updates arrive. onLocationUpdate filters updates, and postTask sets working and calls
 * requestReverseGeo. Its callback posts MSG_SUCCESS or MSG_FAIL to a main-looper handler, which
 * calls processMessage. On success processMessage compares the new address with last in
 * trackDiffCity, replaces last and persists it through PrefStore. getReverseGeoResult serves last
 * or restores the persisted copy, and setLastKnownAddress injects an outside result through the
 * same handler path.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import df0.PoiCallback;
import df0.PoiRpcService;
import df0.PoiRpcServiceFactory;

import prefstore.PrefStore;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GeoAddressManager {
    public static final String LOG_PREFIX = "GeoAddressManager: ";

    public static final String PREF_CACHED_ADDRESS = "PREFS_CACHED_GEOADDRESS";
    public static final String PREF_LAST_ADDRESS_INFO = "PREFS_LAST_GEOADDRESS_INFO";
    public static final String PREF_LAST_TRACK_ID = "PREFS_LAST_GEOADDRESS_TRACK_ID";

    public Context            mContext;
    public PoiRpcService      mService;
    /**
     * Null until processMessage accepts a reply or getReverseGeoResult restores one from storage.
     */
    public AddressWrapper     last;
    public final int          mMinDistance;
    public final int          mInterval;
    public final boolean      mSaveToLocal;
    public final boolean      mUseNoneGps;
    public final boolean      mTrackDiffCity;
    public final int          mTrackDiffD;
    /**
     * True from postTask until processMessage handles a reply; while set, onLocationUpdate ignores
     * every update.
     */
    public boolean            working;

    /**
     * Holding the manager weakly keeps a queued message from keeping it alive; messages that
     * arrive after it is collected are dropped. The main looper makes processMessage run on the
     * main thread.
     */
    public static class MyHandler extends Handler{
        public static final int MSG_SUCCESS = 10000;
        public static final int MSG_FAIL = 20000;

        public final WeakReference<GeoAddressManager> managerRef;

        public MyHandler(GeoAddressManager manager) {
            super(Looper.getMainLooper());
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (managerRef != null && managerRef.get() != null) {
                GeoAddressManager.dispatchMessage(managerRef.get(), msg);
            }
        }
    }

    public final Handler mHandler;

    public final void processMessage(Message msg) {
        log("handleMessage, msg:" + msg);
        if (msg.what == MyHandler.MSG_SUCCESS) {
            Object obj = msg.obj;
            if (obj instanceof AddressWrapper) {
                // Java evaluates arguments left to right, so the first argument is the previous
                // last and the second assigns and passes the new wrapper.
                trackDiffCity(last, last = (AddressWrapper) obj);
                saveAddressToLocal(last);
                log("handleMessage, SUCCESS");
            }
        }

        // Cleared for failures and for success messages without a wrapper too, so the next
        // eligible location update can start a new request.
        working = false;
    }

    //args: 最小距离 时间间隔(秒) 是否存到本地 是否使用非GPS 是否track跨城 跨城track距离
    public GeoAddressManager(@NonNull Context context,
                             @NonNull int[] args) {
        mContext = context.getApplicationContext();
        // Example: {500, 60, 1, 0, 1, 100000} gives minimum distance 500, interval 60000 ms,
        // saving on, GPS only, cross-city tracking on and threshold 100000. A flag is on only when
        // its value is exactly 1.
        mMinDistance = args[0];
        mInterval = args[1] * 1000; // s-->ms
        mSaveToLocal = args[2] == 1;
        mUseNoneGps = args[3] == 1;
        mTrackDiffCity = args[4] == 1;
        mTrackDiffD = args[5];
        mHandler = new MyHandler(this);

        mService = PoiRpcServiceFactory.create(mContext);

        log("GeoAddressManager init, dis:" + mMinDistance + ", time:" + mInterval + ", mSaveToLocal:" + mSaveToLocal + ", mUseNoneGps:" + mUseNoneGps+ ", mTrackDiffCity:" + mTrackDiffCity + ", d:" + mTrackDiffD);
    }


    ///////CITY TRACK START///////

    public ReverseGeoParam param;
    /**
     * Sends one analytics event when consecutive addresses fall in different city ids and lie
     * farther apart than mTrackDiffD. Tracking off, no previous address or an equal city id all
     * return without logging.
     */
    public final void trackDiffCity(@Nullable AddressWrapper oldWrapper, @NonNull AddressWrapper newWrapper) {
        if(!mTrackDiffCity) {
            return;
        }

        //如果oldwrapper不存在
        if(oldWrapper == null) {
            return;
        }

        //在同一个城市内，不track
        if(oldWrapper.getCityId() == newWrapper.getCityId()) {
            return;
        }

        //计算两次地址间的距离
        int delta;
        // A delta of -1 exceeds mTrackDiffD only when that threshold is below -1, so a missing
        // coordinate normally suppresses the event.
        if(Math.abs(newWrapper.getLatitude() - -1f) <= 0.000001 || Math.abs(oldWrapper.getLatitude() - -1f) <= 0.000001) {
            //wrapper中没有有效地坐标
            delta = -1;
        } else {
            delta = (int) DIDILocation.getDistanceWithDouble(newWrapper.getLongitude(), newWrapper.getLatitude(), oldWrapper.getLongitude(), oldWrapper.getLatitude());

        }

        // Holds the receive time of the last reported new address; it survives restarts, so
        // restoring the same wrapper from storage does not report it again.
        long lastDiffCityTrackId = PrefStore.getInstance(mContext).getLong(PREF_LAST_TRACK_ID, 0L);

        //保证在距离大于s的范围上track一次
        if(delta > mTrackDiffD && lastDiffCityTrackId != newWrapper.getReverseTime()) {
            Map<String, Object> params = new HashMap<>();
            params.put("new_id", newWrapper.getCityId());
            params.put("new_name", newWrapper.getCityName());
            params.put("new_lat", newWrapper.getLatitude());
            params.put("new_lng", newWrapper.getLongitude());
            params.put("new_time", newWrapper.getReverseTime());
            params.put("new_provider", newWrapper.getProvider());

            params.put("old_id", oldWrapper.getCityId());
            params.put("old_name", oldWrapper.getCityName());
            params.put("old_lat", oldWrapper.getLatitude());
            params.put("old_lng", oldWrapper.getLongitude());
            params.put("old_time", oldWrapper.getReverseTime());
            params.put("old_provider", oldWrapper.getProvider());
            params.put("distance", delta);
            Omega.trackEvent("map_locsdk_monitor_diff_city_bt", params);
            PrefStore.getInstance(mContext).putLong(PREF_LAST_TRACK_ID, newWrapper.getReverseTime());
            log("trackDiffCityEvent, do track: " + params);
        } else {
            log("trackDiffCityEvent, not track, " + ", from " + oldWrapper.getCityId() + "-" + oldWrapper.getCityName()
                    + ", to " + newWrapper.getCityId() + "-" + newWrapper.getCityName() + ", distance: " + delta);
        }
    }
    ///////CITY TRACK END///////

    ///////LOAD TASK START///////

    public final AddressWrapper loadAddressFromLocal() {

        // Returns null when saving is off, nothing is cached, or parsing throws.
        if (!mSaveToLocal) {
            return null;
        }
        AddressWrapper wrapper = null;
        try {

            ReverseGeoResult address = PrefStore.getInstance(mContext).getObject(PREF_CACHED_ADDRESS , ReverseGeoResult.class);
            if (address == null) {
                log("loadAddressFromLocal, f:none");
                return null;
            }

            // The info line written by toStorageString is kept under its own key, apart from the
            // cached result object.
            String[] infoArray = PrefStore.getInstance(mContext).getString(PREF_LAST_ADDRESS_INFO , "").split(",");

            String provider = AddressWrapper.DEFAULT_STR;
            // These -1 defaults remain whenever the info line does not split into four parts.
            double lat = AddressWrapper.DEFAULT_INT;
            double lon = AddressWrapper.DEFAULT_INT;
            long reverseTime = AddressWrapper.DEFAULT_INT;
            // A number that fails to parse throws into the catch below and the method returns
            // null.
            if (infoArray.length == 4) {
                provider = infoArray[0];
                reverseTime = Long.parseLong(infoArray[1]);
                lat = Double.parseDouble(infoArray[2]);
                lon = Double.parseDouble(infoArray[3]);
            } else {
                // Fallback coordinates come from the first POI. If there is none, latitude stays
                // -1, which trackDiffCity treats as missing.
                if (address.rego_result != null && address.rego_result.size() > 0) {
                    if (address.rego_result.get(0).base_info != null) {
                        RpcPoiBaseInfo poiInfo = address.rego_result.get(0).base_info;
                        lat = poiInfo.lat;
                        lon = poiInfo.lng;
                    }
                }
            }

            wrapper = new AddressWrapper(provider, reverseTime, lat , lon, address);
            log("loadAddressFromLocal, ok:" + wrapper);

        } catch (Exception e) {
            e.printStackTrace();
            log("loadAddressFromLocal, e:" + e.getMessage());
        }

        return wrapper;

    }

    ///////LOAD TASK END///////

    ///////REQUEST START///////

    public final void requestReverseGeo(@NonNull final DIDILocation location) {

        // Built once and reused for every request; later calls overwrite only the coordinates,
        // accuracy and provider.
        if(param == null) {
            param = new ReverseGeoParam();
            param.productid = 30001;
            param.accKey = "YOUR_ACC_KEY";
            param.platform = "2";
            param.mapType = "dmap";
            param.coordinate_type = "gcj02";
            param.requester_type = "2";
            param.callerId = "map_default";
            param.lang = "zh-CN";

            param.currentAddress = new RpcPoiBaseInfo();
            param.targetAddress = new RpcPoiBaseInfo();
        }

        // Current and target address both get the same fix.
        param.currentAddress.lat = location.getLatitude();
        param.currentAddress.lng = location.getLongitude();

        param.targetAddress.lat = location.getLatitude();
        param.targetAddress.lng = location.getLongitude();

        param.userLocAccuracy = String.valueOf(location.getAccuracy());
        param.userLocProvider = String.valueOf(location.getProvider());

        // The callback does not touch manager state; it hands the outcome to mHandler so
        // processMessage applies it on the main looper.
        PoiCallback<ReverseGeoResult> callback = new PoiCallback<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult reverseGeoResult) {
                if (reverseGeoResult == null) {
                    logFrom(GeoAddressManager.this, "onSuccess, but reverseGeoResult is null");
                    getHandler(GeoAddressManager.this).sendEmptyMessage(MyHandler.MSG_FAIL);
                } else {
                    logFrom(GeoAddressManager.this, "onSuccess: reverseGeoResult: ok");
                    Message msg = getHandler(GeoAddressManager.this).obtainMessage(MyHandler.MSG_SUCCESS);
                    // The timestamp is when the reply arrived, and the coordinates are those of
                    // the requested fix, not of the returned POI.
                    msg.obj = new AddressWrapper(location.getProvider(),
                            System.currentTimeMillis(),
                            location.getLatitude(),
                            location.getLongitude(),
                            reverseGeoResult);
                    getHandler(GeoAddressManager.this).sendMessage(msg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                logFrom(GeoAddressManager.this, "onFail, e:" + e.getMessage());
                e.printStackTrace();
                // A failure changes only working; last stays as it was, so a later update can
                // retry.
                getHandler(GeoAddressManager.this).sendEmptyMessage(MyHandler.MSG_FAIL);
            }
        };
        mService.reverseGeo(param, callback);
    }

    public final void postTask(@NonNull final DIDILocation location, String tag) {

        log("postTask: " + tag);
        // Set before the request so that updates arriving during the call are ignored.
        working = true;

        requestReverseGeo(location);
    }
    ///////REQUEST END///////


    ///////ADDR API START///////
    public void onLocationUpdate(@NonNull DIDILocation location) {
        // Checks run in order: foreground, not working, provider allowed, then first-request
        // shortcut, interval and distance. Example: interval 60000 and last reply 30000 ms ago
        // returns; after 90000 ms, a distance of 800 against minimum 500 posts a task.
        if (AppStateMonitor.getInstance().getAppState() != AppStateMonitor.AppState.FOREGROUND) {
            return;
        }

        if (working) {
            return;
        }

        if (!mUseNoneGps && !"gps".equals(location.getProvider())) {
            return;
        }


        // With no address yet, the interval and distance checks are skipped.
        if (last == null) {
            postTask(location, "first");
            return;
        }

        // For a restored address this time comes from storage, or is -1 when the info line was
        // unusable, which makes the elapsed time large enough to pass.
        long detalTime = System.currentTimeMillis() - last.getReverseTime();
        if (detalTime < mInterval) {
            return;
        }

        int dis = (int) DIDILocation.getDistanceWithDouble(last.getLongitude(), last.getLatitude(), location.getLongitude(), location.getLatitude());
        if (dis < mMinDistance) {
            return;
        }

        postTask(location, "detalTime:" + detalTime + ", distance:" + dis);
    }

    /**
     * Takes its coordinates from the first POI and uses provider "default". The result goes
     * through mHandler, so last, tracking and saving change later, on the main looper.
     */
    public void setLastKnownAddress(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String refer) {
        if (reverseGeoResult != null 
            && reverseGeoResult.rego_result != null 
            && reverseGeoResult.rego_result.size() > 0
            && reverseGeoResult.rego_result.get(0).base_info != null) {
            RpcPoiBaseInfo poiInfo = reverseGeoResult.rego_result.get(0).base_info;
            Message msg = mHandler.obtainMessage(MyHandler.MSG_SUCCESS);
            msg.obj = new AddressWrapper("default",
                    System.currentTimeMillis(),
                    poiInfo.lat,
                    poiInfo.lng,
                    reverseGeoResult);
            mHandler.sendMessage(msg);
            log("setLastKnownAddress ok, refer:" + refer + ", city:" + reverseGeoResult.city_name +  ", " + reverseGeoResult.city_id + ", " + poiInfo.lng + ", " + poiInfo.lat);
        } else {
            //invalid
            log("setLastKnownAddress fail, refer:" + refer + ", city:" + reverseGeoResult.city_name +  ", " + reverseGeoResult.city_id);
        }
    }

    /**
     * Writes both keys that loadAddressFromLocal needs: the result object and the four-field info
     * line.
     */
    public final void saveAddressToLocal(AddressWrapper addressWrapper) {
        if (!mSaveToLocal) {
            return;
        }

        if (addressWrapper == null) {
            return;
        }

        ReverseGeoResult reverseGeoResult = addressWrapper.getReverseGeoResult();
        if (reverseGeoResult == null) {
            return;
        }

        try {
            PrefStore.getInstance(mContext).putObject(PREF_CACHED_ADDRESS , reverseGeoResult);
            PrefStore.getInstance(mContext).putString(PREF_LAST_ADDRESS_INFO , addressWrapper.toStorageString());
            log("saveToLocal, ok");
        } catch (Exception e) {
            e.printStackTrace();
            log("saveDataToLocal, fail, e:" + e.getMessage());
        }

    }

    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        
        // Without an in-memory result, the stored copy is tracked against the current last
        // (skipped when that is null), then adopted as last.
        if (last != null && last.getReverseGeoResult() != null) {
            return last.getReverseGeoResult();
        } else {
            AddressWrapper wrapperFromLocal = loadAddressFromLocal();
            if (wrapperFromLocal != null) {
                trackDiffCity(last, wrapperFromLocal);
                last = wrapperFromLocal;
                return wrapperFromLocal.getReverseGeoResult();
            } else {
                return null;
            }
        }
    }

    /**
     * Static helpers let the callback and MyHandler reach the manager's handler, logging and
     * processMessage.
     */
    public static Handler getHandler(GeoAddressManager manager){
        return manager.mHandler;
    }

    public static void logFrom(GeoAddressManager manager, String message){
        manager.log(message);
    }
    public static void dispatchMessage(GeoAddressManager manager, Message msg){
        manager.processMessage(msg);
    }

    /**
     * Every message is prefixed with LOG_PREFIX before it goes to LogHelper.
     */
    public final void log(String message) {
        LogHelper.log(LOG_PREFIX + message);
    }

}
