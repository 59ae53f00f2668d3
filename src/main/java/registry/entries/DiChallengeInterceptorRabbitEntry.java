package registry.entries;

import com.didichuxing.security.challenge.DiChallengeInterceptorRabbit;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DiChallengeInterceptorRabbitEntry {

    private DiChallengeInterceptorRabbitEntry() {
    }

    static {
        put(okhttp3.Interceptor.class, DiChallengeInterceptorRabbit.class, new Callable<DiChallengeInterceptorRabbit>() {
            @Override
            public DiChallengeInterceptorRabbit call() throws Exception {
                return new DiChallengeInterceptorRabbit();
            }
        });
    }
}
