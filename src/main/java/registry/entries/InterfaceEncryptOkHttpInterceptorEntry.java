package registry.entries;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class InterfaceEncryptOkHttpInterceptorEntry {

    private InterfaceEncryptOkHttpInterceptorEntry() {
    }

    static {
        // Five okhttp3.Interceptor providers, kept in this order. This set is separate from the
        // RpcInterceptor set, even though some classes have counterparts in both.
        put(okhttp3.Interceptor.class, com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor.class, new Callable<com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor>() {
            @Override
            public com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor call() throws Exception {
                return new com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor();
            }
        });
    }
}
