package citystore;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;
import com.sdk.poibase.model.city.RpcCities;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cache.CacheStore;
import df0.PoiCallback;
import df0.PoiDomainConfig;
import if0.CityService;

/** The POI server's city list, asked with the version kept on the device, and that kept copy. */
public class CityStore {
    static final String STORE = "poi_city_store";
    static final String KEY = "cities";

    private final Context context;
    private final CacheStore store = new CacheStore(STORE);

    public CityStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The list kept on the device, or null. */
    public RpcCities readCachedCities() {
        Object json = store.load(context, KEY);
        if (!(json instanceof String)) {
            return null;
        }
        try {
            return new Gson().fromJson((String) json, RpcCities.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveCities(RpcCities cities) {
        if (cities != null) {
            store.save(context, KEY, new Gson().toJson(cities));
        }
    }

    /** Asks the server for the list, telling it the version kept (it answers no groups when unchanged). */
    public void requestCities(int localVersion, int currentVersion, final PoiCallback<RpcCities> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", Math.max(localVersion, currentVersion));
        new RpcServiceFactory(context).createService(CityService.class, PoiDomainConfig.MAPPOI_DOMAIN)
                .getCities(params, new RpcService.Callback<RpcCities>() {
                    @Override
                    public void onSuccess(RpcCities cities) {
                        callback.onSuccess(cities);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onFailure(e);
                    }
                });
    }
}
