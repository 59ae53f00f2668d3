package registry.entries;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.kf.universal.base.web.WebActivityIntent;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class WebActivityIntentEntry {

    private WebActivityIntentEntry() {
    }

    static {
        put(AbsPlatformWebPageProxy.class, WebActivityIntent.class, new Callable<WebActivityIntent>() {
            @Override
            public WebActivityIntent call() throws Exception {
                return new WebActivityIntent();
            }
        });
    }
}
