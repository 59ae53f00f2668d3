package registry.entries;

import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LoginNetInterceptorEntry {

    private LoginNetInterceptorEntry() {
    }

    static {
        put(RpcInterceptor.class, LoginNetInterceptor.class, new Callable<LoginNetInterceptor>() {
            @Override
            public LoginNetInterceptor call() throws Exception {
                return new LoginNetInterceptor();
            }
        });
    }
}
