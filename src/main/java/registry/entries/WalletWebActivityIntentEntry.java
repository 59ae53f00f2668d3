package registry.entries;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.payment.sign.web.WalletWebActivityIntent;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class WalletWebActivityIntentEntry {

    private WalletWebActivityIntentEntry() {
    }

    static {
        put(AbsPlatformWebPageProxy.class, WalletWebActivityIntent.class, new Callable<WalletWebActivityIntent>() {
            @Override
            public WalletWebActivityIntent call() throws Exception {
                return new WalletWebActivityIntent();
            }
        });
    }
}
