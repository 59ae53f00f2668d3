package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class UserInfoServiceEntry {

    private UserInfoServiceEntry() {
    }

    static {
        put(session.SessionState.class, userinfo.UserInfoService.class, new Callable<userinfo.UserInfoService>() {
            @Override
            public userinfo.UserInfoService call() throws Exception {
                return new userinfo.UserInfoService();
            }
        });
    }
}
