package registry.entries;

import com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptRpcInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class InterfaceEncryptRpcInterceptorEntry {

    private InterfaceEncryptRpcInterceptorEntry() {
    }

    static {
        put(RpcInterceptor.class, InterfaceEncryptRpcInterceptor.class, new Callable<InterfaceEncryptRpcInterceptor>() {
            @Override
            public InterfaceEncryptRpcInterceptor call() throws Exception {
                return new InterfaceEncryptRpcInterceptor();
            }
        });
    }
}
