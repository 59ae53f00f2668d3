package registry.entries;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.security.challenge.DiChallengeInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DiChallengeInterceptorEntry {

    private DiChallengeInterceptorEntry() {
    }

    static {
        put(RpcInterceptor.class, DiChallengeInterceptor.class, new Callable<DiChallengeInterceptor>() {
            @Override
            public DiChallengeInterceptor call() throws Exception {
                return new DiChallengeInterceptor();
            }
        });
    }
}
