package registry.entries;

import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.api.LoginFunctionApi;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LoginFunctionApiEntry {

    private LoginFunctionApiEntry() {
    }

    static {
        put(ILoginFunctionApi.class, LoginFunctionApi.class, new Callable<LoginFunctionApi>() {
            @Override
            public LoginFunctionApi call() throws Exception {
                return new LoginFunctionApi();
            }
        });
    }
}
