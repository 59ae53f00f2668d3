package registry.entries;

import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.LoginActionApi;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LoginActionApiEntry {

    private LoginActionApiEntry() {
    }

    static {

        // The login API types each have exactly one provider, so getProviders on any of them
        // returns a set of one.
        put(ILoginActionApi.class, LoginActionApi.class, new Callable<LoginActionApi>() {
            @Override
            public LoginActionApi call() throws Exception {
                return new LoginActionApi();
            }
        });
    }
}
