/*
 * Keeps the home sidebar info both in memory and as JSON in a preference store, so the UI can read
 * the last known data. A single instance is created through Holder and registers itself for app
 * reset, which wipes both copies. update() writes only when the new JSON differs from the JSON of
 * the in-memory copy.
 */
package ri;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppReset;
import com.didi.sdk.business.api.AppResetManager;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.google.gson.Gson;

// 缓存侧边栏数据模块，提供主页使用
public class HomeSideBarCache implements AppReset.Listener {

    public static final String CACHE_NAME = "HH_HOME_SIDE_BAR_RESPONSE_CACHE_NAME";

    public static final String KEY = "HH_HOME_SIDE_BAR_RESPONSE_KEY";

    // 内存中的数据缓存,以便第一时间提供给 ui 侧
    public HomeDInfoResponse.HomeInfo cachedInfo;

    public final PreferenceStore.Storage cache;

    public HomeSideBarCache() {
        cache = PreferenceManager.getInstance().getStore(CACHE_NAME);
        AppResetManager.getInstance().addListener(this);
    }

    public static HomeSideBarCache getInstance() {
        return Holder.getInstance();
    }

    public HomeDInfoResponse.HomeInfo getCachedInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        // On a memory miss the stored JSON is parsed on each call without filling cachedInfo; with
        // nothing stored, Gson returns null.
        String sidebar = cache.getString(KEY, null);
        return new Gson().fromJson(sidebar, HomeDInfoResponse.HomeInfo.class);
    }

    public void clear() {
        // Clears the stored preferences and the in-memory copy.
        cachedInfo = null;
        cache.clear();
    }

    @Override
    public void reset() {
        clear();
    }

    public void update(HomeDInfoResponse.HomeInfo dInfoNewInfo) {
        String newJson = new Gson().toJson(dInfoNewInfo);
        // After a restart cachedInfo is null, so the first update always writes unless the new
        // info is also null.
        String oldJson = new Gson().toJson(cachedInfo);
        if (TextUtils.equals(newJson, oldJson)) {
            return;
        }
        cachedInfo = dInfoNewInfo;
        cache.putString(KEY, new Gson().toJson(dInfoNewInfo));
    }

    public static class Holder {
        public static final HomeSideBarCache INSTANCE = new HomeSideBarCache();

        public static HomeSideBarCache getInstance() {
            return INSTANCE;
        }
    }
}
