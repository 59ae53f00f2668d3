package registry.entries;

import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.LoginConfigApi;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LoginConfigApiEntry {

    private LoginConfigApiEntry() {
    }

    static {
        put(ILoginConfigApi.class, LoginConfigApi.class, new Callable<LoginConfigApi>() {
            @Override
            public LoginConfigApi call() throws Exception {
                return new LoginConfigApi();
            }
        });
    }
}
