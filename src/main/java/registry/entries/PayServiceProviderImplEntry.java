package registry.entries;

import com.didi.sdk.foundation.pay.PayServiceProviderImpl;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PayServiceProviderImplEntry {

    private PayServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.PayService.class, PayServiceProviderImpl.class, new Callable<PayServiceProviderImpl>() {
            @Override
            public PayServiceProviderImpl call() throws Exception {
                return new PayServiceProviderImpl();
            }
        });
    }
}
