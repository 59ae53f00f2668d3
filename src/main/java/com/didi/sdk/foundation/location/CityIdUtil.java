/*
 * Keeps the current city id and its place details, resolving them from a fresh location fix and
 * storing them in a preference store. One shared instance registers activity lifecycle callbacks
 * when it is created. On each activity start it either resets the retry state and asks the
 * location provider for a fix, or subscribes to login changes so the same refresh can run after
 * login. A location update then starts an asynchronous resolve through LocationFlavor, which
 * reports back through onSuccess, onFailure and onRetry on this object. The resolving flag,
 * retryCount, allowRetry and locationFailed are shared by these paths and limit how many resolves
 * run.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ActivityLifecycleCallbacksAdapter;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LocationConfig;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LoginEvents;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.TimeUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public final class CityIdUtil implements LocationInfo2.CityCallback, LoginEvents.Listener.LoginStateListener, LocationFlavor.RetryCallback {
    public static final String DEFAULT_CITY_ID = "0";
    public static final String cityNameKey = "city_name";// 获取城市名称
    public static final String newCityIdKey = "new_city_id";// 获取城市id
    public static final String countryKey = "location_country"; // 获取国家
    public static final String countyNameKey = "location_county_name"; // 获取区县
    public static final String countyIdKey = "location_countyid"; // 获取区县id
    public static final String districtCodeKey = "district_code"; //获取行政区域编码
    /**
     * Created lazily by getInstance; volatile so the double-checked read outside the lock sees a
     * fully built object.
     */
    public static volatile CityIdUtil instance = null;
    public final PreferenceStore.Store cityConfig;
    public final Set<LocationInfo2.CityListener> callbacks;
    /**
     * Time of the last successful resolve, 0 until one succeeds; with 0, needsRefresh finds the
     * interval elapsed as soon as the clock reads at least that interval.
     */
    public long lastRequestTime = 0;
    /**
     * In-memory copy of the city id; DEFAULT_CITY_ID means not loaded or unknown, which getCityId2
     * treats as a cue to read the stored value.
     */
    public volatile String cityId;
    public final LocationListener locationListener = new LocationListener();
    /**
     * Remaining retries, reset from the config before each new location request and decremented by
     * every resolve; retries after a failed fix stop once it drops below zero.
     */
    public volatile int retryCount;
    /**
     * Lets the first location update after a reset start a resolve even without a recorded
     * failure; cleared as soon as that resolve is scheduled.
     */
    public boolean allowRetry = true;
    /**
     * Holds the flag LocationFlavor last passed to onRetry; later location updates may start
     * further resolves only while it is true.
     */
    public boolean locationFailed = false;

    /**
     * Only one waiting caller is kept; a later getCity that needs a resolve replaces it, and it is
     * cleared once it has been told the outcome.
     */
    public LocationInfo2.CityCallback pendingCallback = null;

    /**
     * 是否正在地址反解中。请求开启时置为 true，回调成功或失败时置为 false.
     */
    public volatile boolean resolving;

    /**
     * Runs once under the getInstance lock; the id starts at the default so the first getCityId2
     * reads the stored id, and listeners go in a concurrent set so notification can iterate while
     * others add or remove.
     */
    private CityIdUtil() {
        cityId = DEFAULT_CITY_ID;
        cityConfig = PreferenceManager.getInstance().getStore("city_id_config");
        retryCount = 0;
        resolving = false;
        callbacks = Collections.newSetFromMap(new ConcurrentHashMap<LocationInfo2.CityListener, Boolean>());
        registerLifecycle(AppContextProvider.getInstance().getApplication());
    }

    /**
     * Returns false for logged-out users whatever the age, so an activity start then falls back to
     * waiting for login.
     */
    public boolean needsRefresh() {
        if (!LoginManager.getInstance().getLoginState().isLogin()) {
            return false;
        }
        long interval = getRefreshIntervalMs();
        long currentTimeMillis = TimeUtils.currentTimeMillis();
        // A refresh is due once the interval in milliseconds has passed since the last success.
        // An empty city id always forces a refresh.
        return currentTimeMillis - lastRequestTime >= interval || TextUtils.isEmpty(getCityId2());
    }

    /**
     * Reads the retry budget from the location config, falling back to 0 when the config or any
     * nested section is missing; with 0 only the first resolve runs, since it drops the count to
     * -1.
     */
    public int readConfigRetryCount() {
        LocationConfig config = LocationProvider.getInstance().getConfig();
        if (config != null
                && config.getCityLocation() != null
                && config.getCityLocation().getRefreshConfig() != null) {
            return config.getCityLocation().getRefreshConfig().getRetryCount();
        }
        return 0;
    }

    public long getRefreshIntervalMs() {
        LocationConfig config = LocationProvider.getInstance().getConfig();
        if (config != null
                && config.getCityLocation() != null
                && config.getCityLocation().getRefreshConfig() != null) {
            return config.getCityLocation().getRefreshConfig().getIntervalMs();
        }
        // Default of 20 minutes: 20 * 60 * 1000 = 1,200,000 ms.
        return 20 * 60 * 1000;
    }

    /**
     * Returns the known city id or an empty string; while the cached value is still the default it
     * rereads the store, so an id saved earlier is picked up lazily, and a stored default also
     * yields an empty string.
     */
    public String getCityId2() {
        if (TextUtil.isEqual(cityId, DEFAULT_CITY_ID)) {
            cityId = cityConfig.getString(newCityIdKey, DEFAULT_CITY_ID);
        }

        if (!TextUtil.isEmpty(cityId) && !cityId.equals(DEFAULT_CITY_ID)) {
            return cityId;
        }
        return "";
    }

    public String getDistrictCode() {
        return cityConfig.getString(districtCodeKey, "");
    }

    public String getCityName() {
        return cityConfig.getString(cityNameKey, "");
    }

    public String getCountyId() {
        return cityConfig.getString(countyIdKey, "");
    }

    public String getCountyName() {
        return cityConfig.getString(countyNameKey, "");
    }

    @Deprecated
    public String getCountry() {
        return cityConfig.getString(countryKey, "");
    }

    /**
     * 注册定位城市id变化监听器
     *
     * @param listener
     */
    public void addCallback(LocationInfo2.CityListener listener) {
        // Replays the current id to the new listener right away when one is known, then registers
        // it for later changes.
        String lastCityId = getCityId2();
        if (!TextUtil.isEmpty(lastCityId)) {
            listener.onCityChanged(lastCityId);
        }
        callbacks.add(listener);
    }

    /**
     * 移除定位城市id变化监听器
     *
     * @param listener
     */
    public void removeCallback(LocationInfo2.CityListener listener) {
        callbacks.remove(listener);
    }

    /**
     * 获取当前城市id
     *
     * @param cb
     */
    public void getCity(LocationInfo2.CityCallback cb) {
        // Any non-empty id answers the callback at once, on the caller's thread.
        String currentCityId = getCityId2();
        if (!TextUtil.isEmpty(currentCityId) && !currentCityId.equals(DEFAULT_CITY_ID)) {
            cb.onSuccess(currentCityId);
        } else {
            // Otherwise the callback waits for the resolve outcome; if a resolve is already
            // running, requestResolve returns early and the running resolve's outcome reaches this
            // callback.
            pendingCallback = cb;
            requestResolve();
        }
    }

    /**
     * Listeners are notified only when the id differs from getCityId2, on the calling thread and
     * before the field changes; the store write is handed to Schedulers.execute, so the stored
     * values may lag behind the in-memory id.
     */
    public void updateLocation(@Nullable final String country, @NonNull String cityId, @Nullable final String cityName, @Nullable final String countyId, @Nullable final String countyName, @Nullable final String districtCode) {
        if (!TextUtil.isEqual(cityId, getCityId2())) {
            notifyCityChanged(cityId);
        }
        this.cityId = cityId;

        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                saveLocationInfo(country, cityId, cityName, countyId, countyName, districtCode);
            }
        });
    }

    /**
     * Keeps what the city lookup answered: the id it resolved (read from its county fields, kept as
     * the city id and the county id), the county name, the city and the district.
     */
    public void saveLocation(String requestId, @NonNull String cityId, @Nullable String countyName, @Nullable String province, @Nullable String city, @Nullable String district) {
        updateLocation(null, cityId, city, cityId, countyName, district);
    }

    @Override
    public void onSuccess(@NonNull String cityId) {
        // Stamped with TimeUtils.currentTimeMillis(), the same clock that needsRefresh compares
        // against.
        lastRequestTime = TimeUtils.currentTimeMillis();
        if (pendingCallback != null) {
            pendingCallback.onSuccess(cityId);
            pendingCallback = null;
        }
        resolving = false;
    }

    @Override
    public void onRetry(boolean isLocationFail) {
        this.locationFailed = isLocationFail;
    }

    @Override
    public void onFailure() {
        if (pendingCallback != null) {
            pendingCallback.onFailure();
            pendingCallback = null;
        }
        resolving = false;
    }

    /**
     * Checking and setting resolving under the object lock keeps two threads from both starting a
     * resolve; the call into LocationFlavor runs outside the lock.
     */
    public void requestResolve() {
        int count;
        synchronized (this) {
            if (resolving) {
                return;
            }
            resolving = true;
            // Passes the count before decrementing: with a budget of 2 the resolves receive 2, 1
            // and 0, leaving retryCount at -1, after which the listener allows no more failure
            // retries.
            count = retryCount--;
        }
        LocationFlavor.updateCityId(this, this, count);
    }

    /**
     * Iterates the concurrent set, so listeners may be added or removed during notification.
     */
    public void notifyCityChanged(@NonNull String newCityId) {
        for (LocationInfo2.CityListener callback : callbacks) {
            callback.onCityChanged(newCityId);
        }
    }

    /**
     * Writes all six keys, including any nulls the caller passed, then commits once after all
     * puts.
     */
    public void saveLocationInfo(String country, String cityId, String cityName, String countyId, String countyName, String districtCode) {
        cityConfig.putString(countryKey, country);
        cityConfig.putString(newCityIdKey, cityId);
        cityConfig.putString(cityNameKey, cityName);
        cityConfig.putString(countyIdKey, countyId);
        cityConfig.putString(countyNameKey, countyName);
        cityConfig.putString(districtCodeKey, districtCode);
        cityConfig.commit(null);
    }

    @Override
    public void onLoginStateChanged(boolean loginIn) {
        if (loginIn && needsRefresh()) {
            locationFailed = false;
            allowRetry = true;
            retryCount = readConfigRetryCount();
            LocationProvider.getInstance().requestLocation(locationListener);
        }
    }

    /**
     * Activity 启动时若需要刷新则重新定位，否则监听登录状态变化
     */
    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (needsRefresh()) {
                    locationFailed = false;
                    allowRetry = true;
                    retryCount = readConfigRetryCount();
                    LocationProvider.getInstance().requestLocation(locationListener);
                } else {
                    // When no refresh is due, for example while logged out, waits for login so
                    // onLoginStateChanged can start one.
                    LoginManager.getInstance().getLoginState().addListener(getInstance());
                }
            }
        });
    }

    /**
     * Inner class so it reads and writes the outer retry fields; a single instance is reused for
     * every location request.
     */
    public class LocationListener extends LocationInfo2.BaseLocationListener {

        @Override
        public void onLocationUpdate(LocationInfo2.LocationResult locationResult) {
            AppLogger.getLogger().info("获取到经纬度，开始反解城市id");
            // The first update after a reset passes through allowRetry; later updates pass only
            // while the last fix was reported failed and retries remain.
            if (allowRetry || (locationFailed && retryCount >= 0)) {
                allowRetry = false;
                // requestResolve is handed to Schedulers.executeAsync rather than run inside the
                // location callback.
                Schedulers.executeAsync(new Runnable() {
                    @Override
                    public void run() {
                        requestResolve();
                    }
                });
            }
        }
    }

    /**
     * Double-checked locking on the class; the first call builds the instance and so registers the
     * lifecycle callbacks, which requires the application from AppContextProvider.
     */
    public static CityIdUtil getInstance() {
        if (instance == null) {
            synchronized (CityIdUtil.class) {
                if (instance == null) {
                    instance = new CityIdUtil();
                }
            }
        }
        return instance;
    }
}
