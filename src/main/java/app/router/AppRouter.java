/*
 * Static helpers that forward to the routing store and request builder. init stores the
 * Application in AppHolder and then calls RouterStore.hundredthirteengomzpfq with "host" and true.
 * bind, attach, route and of each return exactly what their delegated call yields.
 */
package app.router;

import android.app.Application;

import androidx.annotation.NonNull;

import app.AppHolder;

import com.didi.drouter.router.hundredthirteenkgwxvmefm;
import com.didi.drouter.store.RouterStore;

import common.BitmapUtils;

/**
 * AppRouter不是单例，本质上是对drouter api的一个简单的封装
 */

public class AppRouter {

    /**
     * Returns the Application held by AppHolder, which init sets.
     */
    public static Application getApplication() {
        return AppHolder.getApplication();
    }

    @NonNull
    public static <T> com.didi.drouter.store.hundredthirteenwmoimkg_2 bind(com.didi.drouter.store.hundredthirteengwpxe_2<T> key, T value) {
        return RouterStore.hundredthirteenydyux(key, value);
    }

    @NonNull
    public static <T> BitmapUtils<T> of(Class<T> tClass) {
        return BitmapUtils.of(tClass);
    }

    public static void init(Application app) {
        AppHolder.init(app);
        RouterStore.hundredthirteengomzpfq("host", true);
    }

    @NonNull
    public static hundredthirteenkgwxvmefm route(String path) {
        return hundredthirteenkgwxvmefm.n(path);
    }

    @NonNull
    public static com.didi.drouter.store.hundredthirteenwmoimkg_2 attach(com.didi.drouter.store.hundredthirteengomzpfq_2 key, com.didi.drouter.router.hundredthirteenjwxtmua_2 value) {
        return RouterStore.hundredthirteenrhgysb(key,value);
    }
}
