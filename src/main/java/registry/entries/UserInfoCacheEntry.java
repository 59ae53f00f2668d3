package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class UserInfoCacheEntry {

    private UserInfoCacheEntry() {
    }

    static {
        put(usersession.UserSession.class, userinfo.UserInfoCache.class, new Callable<userinfo.UserInfoCache>() {
            @Override
            public userinfo.UserInfoCache call() throws Exception {
                return new userinfo.UserInfoCache();
            }
        });
    }
}
