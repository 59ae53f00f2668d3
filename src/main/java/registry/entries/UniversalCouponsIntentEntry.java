package registry.entries;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.payment.sign.web.WalletWebActivityIntent;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.web.WebActivityIntent;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class UniversalCouponsIntentEntry {

    private UniversalCouponsIntentEntry() {
    }

    static {
        // The three web page proxies keep this order in the set: UniversalCouponsIntent, then
        // WebActivityIntent, then WalletWebActivityIntent.
        put(AbsPlatformWebPageProxy.class, UniversalCouponsIntent.class, new Callable<UniversalCouponsIntent>() {
            @Override
            public UniversalCouponsIntent call() throws Exception {
                return new UniversalCouponsIntent();
            }
        });
    }
}
