/*
 * Shares one location-manager subscription among many listeners and relays POI results to a second
 * set of callbacks. The first registered LocationListener starts low-frequency updates and arms a
 * 31-second watchdog on a main-thread Handler. Each fix goes to every listener and restarts the
 * watchdog; if the watchdog fires, listeners get the last recorded error instead. Removing the
 * last listener, or calling stopListening, ends the subscription and cancels the watchdog. Both
 * lists are guarded by this object's monitor and copied before each fan-out, and POI results are
 * posted to the main thread through a lazily created provider.
 */
package app.locate.poi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.loc.business.locatepoi.hundredthirteengomzpfq_2;
import com.didi.loc.business.locatepoi.hundredthirteenjwxtmua_2;
import com.didi.loc.business.locatepoi.hundredthirteenpcuaoppbf_2;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    /**
     * Threshold for isDistanceExceeded; a value must be strictly greater than 30.0 to count.
     */
    public static final double MAX_DISTANCE_METERS = 30.0;
    /**
     * Watchdog delay: 31 000 ms without a fix, counted from the subscription start or the latest
     * fix, and listeners receive an error.
     */
    public static final long REFRESH_INTERVAL_MS = 31_000;
    /**
     * Returned by registerListener for a null listener, and by resolveSignal for any provider or
     * code it does not recognise.
     */
    public static final int NO_VALUE = -1;
    /**
     * Signal levels produced by resolveSignal; addPoiCallback treats SIGNAL_NONE as nothing to
     * report to a new callback.
     */
    public static final int SIGNAL_NONE = 0;
    public static final int SIGNAL_WEAK = 1;
    public static final int SIGNAL_STRONG = 2;
    public static volatile boolean enabled = true;
    public final String TAG = "LocationHelper";
    public Context appContext;
    /**
     * Guarded by this object's monitor; its size going from 0 to 1 starts location updates, and
     * going back to 0 stops them.
     */
    public List<LocationListener> listeners = new ArrayList<>();
    /**
     * Starts as a new ErrInfo from the constructor, so the watchdog has an object to read before
     * any error arrives; each SDK error replaces it.
     */
    public ErrInfo lastError;
    public List<hundredthirteengomzpfq_2> poiCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper; the watchdog and all POI dispatches run on it.
     */
    public Handler mainHandler;
    /**
     * Created on first use by getPoiProvider, which every other member goes through to reach it.
     */
    public hundredthirteenjwxtmua_2 poiProvider;
    // 超过刷新间隔仍未收到定位时，用最近一次错误通知监听器
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A code of 0 becomes 1000, so listeners never receive 0 from the watchdog. The
            // ErrInfo itself is passed unchanged.
            int errorCode = lastError.hundredthirteenjwxtmua();
            if (errorCode == 0) {
                errorCode = 1000;
            }

            // The loop runs over a copy, so a listener can unregister inside its callback. The
            // runnable does not re-post itself, so it fires once per silent period until the next
            // fix rearms it.
            for (LocationListener listener : snapshotListeners()) {
                listener.onLocationError(errorCode, lastError);
            }
        }
    };

    public static volatile LocationHelper instance;

    public DIDILocationListener locationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {

            // Removing before re-posting restarts the 31-second countdown; posting alone would
            // queue another copy, and the old one would still fire.
            mainHandler.removeCallbacks(refreshRunnable);
            mainHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);

            for (LocationListener listener : snapshotListeners()) {
                listener.onLocationUpdate(location);
            }
        }

        @Override
        public void onLocationError(int locationError, ErrInfo errInfo) {
            // Only records the error; listeners hear of it when the watchdog fires, not here.
            lastError = errInfo;
        }

        @Override
        public void onStatusUpdate(String provider, int status, String extra) {
            for (LocationListener listener : snapshotListeners()) {
                listener.onStatusUpdate(provider, status, extra);
            }
        }
    };

        public LocationHelper(Context context){
            // Keeping the application context means the singleton holds no activity, and the
            // explicit main looper lets the helper be built on any thread.
            appContext = context.getApplicationContext();
            mainHandler = new Handler(Looper.getMainLooper());
            lastError = new ErrInfo();
    }

    public static LocationHelper getInstance(Context context) {
        // Double-checked lazy creation; instance is volatile, and only the first caller's
        // context is kept, as its application context.
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }

        return instance;
    }

    public void onLogUpdated(hundredthirteenpcuaoppbf_2 log) {
        // nothing
    }

    /**
     * Returns NO_VALUE for null, and 0 for a duplicate or for any listener after the first.
     * Otherwise it returns the code from requestLocationUpdates.
     */
    public synchronized int registerListener(LocationListener listener) {
        if (listener == null) {
            return NO_VALUE;
        }
        if (listeners.contains(listener)) {
            hundredthirteenpcuaoppbf_2.hundredthirteenwmoimkg("listener: " + listener.hashCode() + "  has register");
            return 0;
        }

        listeners.add(listener);
        // onRegistered runs on the caller's thread while this object's lock is held, and before
        // updates start for a first listener.
        listener.onRegistered(); // 通知监听器已注册

        // Example: registering A and then B starts updates once, on A's call; B only joins the
        // list and gets 0.
        if (listeners.size() == 1) {

            DIDILocationManager manager = DIDILocationManager.getInstance(appContext);
            DIDILocationUpdateOption option = manager.newUpdateOption();
            option.setInterval(DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY);
            option.setModuleKey("home_page");
            int code = manager.requestLocationUpdates(locationListener, option);
            // Arms the watchdog, so listeners get an error if no fix arrives within 31 seconds.
            mainHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
            return code;
        }
        return 0;
    }

    public synchronized void unregisterListener(LocationListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            hundredthirteenpcuaoppbf_2.hundredthirteenwmoimkg("listener: " + listener.hashCode() + " not register");
            return;
        }
        listeners.remove(listener);
        // Only removing the last listener ends the subscription and the watchdog.
        if (listeners.size() == 0) {
            DIDILocationManager.getInstance(appContext).removeLocationUpdates(locationListener);
            mainHandler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * 清空所有监听器并停止定位更新
     */
    public synchronized void stopListening() {
        // Stops updates and the watchdog whatever the list size; the removed listeners get no
        // callback.
        listeners.clear();
        DIDILocationManager.getInstance(appContext).removeLocationUpdates(locationListener);
        mainHandler.removeCallbacks(refreshRunnable);
    }

    public boolean isDistanceExceeded(DIDILocation preLoc, DIDILocation newLoc) {
        // True only when the value from DIDILocation.hundredthirteenkgwxvmefm for the pair exceeds
        // MAX_DISTANCE_METERS; exactly 30.0 gives false.
        return (DIDILocation.hundredthirteenkgwxvmefm(preLoc, newLoc)) > MAX_DISTANCE_METERS;
    }

    public DIDILocation getLastLocation() {
        return  DIDILocationManager.getInstance(appContext).getLastLocation();
    }

    public synchronized void addPoiCallback(hundredthirteengomzpfq_2 callback) {
        // A callback already present is ignored. A new one is primed at once on the caller's
        // thread, and only then added. Cached stations go to its hundredthirteenjwxtmua; otherwise
        // a provider status other than SIGNAL_NONE goes to its hundredthirteenwmoimkg.
        if (!poiCallbacks.contains(callback)) {
            ReverseStationsInfo last = getLastStations();
            if (last != null) {
                callback.hundredthirteenjwxtmua(last);
            } else {
                int signalStatus = getPoiProvider().hundredthirteenrhgysb();
                if (signalStatus != SIGNAL_NONE) {
                    callback.hundredthirteenwmoimkg(signalStatus);
                }
            }
            poiCallbacks.add(callback);
        }
    }
    public synchronized void removePoiCallback(hundredthirteengomzpfq_2 callback) {
        if (poiCallbacks.contains(callback)) {
            poiCallbacks.remove(callback);
        }
    }

    private synchronized List<LocationListener> snapshotListeners() {
        // Copies under the lock, so the fan-out loops run without holding it.
        return new ArrayList<>(listeners);
    }

    private synchronized List<hundredthirteengomzpfq_2> snapshotPoiCallbacks() {
        return new ArrayList<>(poiCallbacks);
    }

    public ReverseStationsInfo getLastStations() {
        // May create the provider on its first call.
        return getPoiProvider().hundredthirteenydyux();
    }

    public final void dispatchSuccess(ReverseStationsInfo info) {
        hundredthirteenpcuaoppbf_2.hundredthirteengomzpfq("success: " + info);
        // The callback list is copied when the posted runnable runs on the main thread, so
        // callbacks added or removed after posting are counted as of that moment.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (poiCallbacks != null) {
                    for (hundredthirteengomzpfq_2 callback : snapshotPoiCallbacks()) {
                        callback.hundredthirteenjwxtmua(info);
                    }
                }
            }
        });
    }

    public final void dispatchError(int new_signal) {
        hundredthirteenpcuaoppbf_2.hundredthirteengomzpfq("err: " + new_signal);
        // Posted like dispatchSuccess; each POI callback registered when the runnable runs gets
        // new_signal through hundredthirteenwmoimkg.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    for (hundredthirteengomzpfq_2 callback : snapshotPoiCallbacks()) {
                        callback.hundredthirteenwmoimkg(new_signal);
                    }
                }
            }
        });
    }

    // 将定位来源（gps/cell/wifi）与状态码映射为信号等级，无法识别时返回 NO_VALUE
    public static int resolveSignal(String ps,int code) {
        // A null ps throws NullPointerException at the switch, and an unknown provider string
        // leaves NO_VALUE. Examples: ("gps", 1024) gives SIGNAL_STRONG, ("wifi", 16) gives
        // SIGNAL_NONE and ("cell", 5) gives NO_VALUE.
        int errCode = NO_VALUE;
        switch (ps) {
            case "gps":
                switch (code) {
                    // Code 0 maps to SIGNAL_WEAK for every provider; gps also treats 768 as weak.
                    case 0:
                    case 768:
                        errCode = SIGNAL_WEAK;
                        break;
                    case 1024:
                        errCode = SIGNAL_STRONG;
                        break;
                    case 256:
                        errCode = SIGNAL_NONE;
                        break;
                    default:
                        errCode = NO_VALUE;
                }
                break;
            case "cell":
                switch (code) {
                    case 0:
                        errCode = SIGNAL_WEAK;
                        break;
                    case 1:
                        errCode = SIGNAL_NONE;
                        break;
                    case 2:
                        errCode = SIGNAL_STRONG;
                        break;
                    default:
                        errCode = NO_VALUE;
                }
                break;
            case "wifi":
                switch (code) {
                    case 0:
                        errCode = SIGNAL_WEAK;
                        break;
                    case 32:
                        errCode = SIGNAL_STRONG;
                        break;
                    case 16:
                        errCode = SIGNAL_NONE;
                        break;
                    default:
                        errCode = NO_VALUE;
                }
                break;
        }
        return errCode;
    }

    public final hundredthirteenjwxtmua_2 getPoiProvider() {
        // Double-checked creation locks on the same class object as getInstance, so only one
        // provider is built.
        if (poiProvider == null) {
            synchronized (LocationHelper.class) {
                if (poiProvider == null) {
                    poiProvider = new hundredthirteenjwxtmua_2(appContext);
                }
            }
        }
        return poiProvider;
    }

    /**
     * onRegistered fires from registerListener and onLocationUpdate on each fix. onLocationError
     * comes only from the watchdog, and onStatusUpdate on each SDK status change.
     */
    public interface LocationListener {
        void onRegistered(); // 注册成功回调
        void onLocationUpdate(DIDILocation location);
        void onLocationError(int errorCode, ErrInfo error);
        void onStatusUpdate(String provider, int status, String des);
    }
}
