package registry.entries;

import com.didi.security.wireless.adapter.SignInterceptorRabbit;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SignInterceptorRabbitEntry {

    private SignInterceptorRabbitEntry() {
    }

    static {
        put(okhttp3.Interceptor.class, SignInterceptorRabbit.class, new Callable<SignInterceptorRabbit>() {
            @Override
            public SignInterceptorRabbit call() throws Exception {
                return new SignInterceptorRabbit();
            }
        });
    }
}
