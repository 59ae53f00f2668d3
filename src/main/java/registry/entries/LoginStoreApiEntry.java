package registry.entries;

import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.LoginStoreApi;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LoginStoreApiEntry {

    private LoginStoreApiEntry() {
    }

    static {
        put(ILoginStoreApi.class, LoginStoreApi.class, new Callable<LoginStoreApi>() {
            @Override
            public LoginStoreApi call() throws Exception {
                return new LoginStoreApi();
            }
        });
    }
}
