package registry.entries;

import com.didi.security.wireless.adapter.AuthInterceptorRabbit;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AuthInterceptorRabbitEntry {

    private AuthInterceptorRabbitEntry() {
    }

    static {
        put(okhttp3.Interceptor.class, AuthInterceptorRabbit.class, new Callable<AuthInterceptorRabbit>() {
            @Override
            public AuthInterceptorRabbit call() throws Exception {
                return new AuthInterceptorRabbit();
            }
        });
    }
}
