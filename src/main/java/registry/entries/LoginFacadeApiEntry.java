package registry.entries;

import com.didi.unifylogin.api.ILoginFacade;
import com.didi.unifylogin.api.LoginFacadeApi;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LoginFacadeApiEntry {

    private LoginFacadeApiEntry() {
    }

    static {
        put(ILoginFacade.class, LoginFacadeApi.class, new Callable<LoginFacadeApi>() {
            @Override
            public LoginFacadeApi call() throws Exception {
                return new LoginFacadeApi();
            }
        });
    }
}
