/*
 * Forwards route requests to a SpeechPageSpi implementation found through ComponentRegistry. The
 * router is a lazily built singleton that uses double-checked locking. The implementation is
 * looked up in the constructor, and again on each route call while none is held.
 */
package x6;

import android.app.Activity;

import java.util.Iterator;

import registry.ComponentRegistry;

public class SpeechPageRouter {
    public static volatile SpeechPageRouter instance;
    public SpeechPageSpi spi;
    public static final String SPI_NAME = "SpeechPageRouterSPI";

    public static SpeechPageRouter instance() {
        if (instance == null) {
            synchronized (SpeechPageRouter.class) {
                if (instance == null) {
                    instance = new SpeechPageRouter();
                }
            }
        }
        return instance;
    }

    public SpeechPageRouter() {
        loadSpi();
    }

    public void route(Activity activity, String source, String anchorPages) {
        if (spi == null) {
            loadSpi();
        }
        // If there is still no implementation, the request is dropped without any error.
        if (spi != null) {
            spi.route(activity, source, anchorPages);
        }
    }

    // The last registered implementation is kept.
    public final void loadSpi() {
        Iterator iterator = ComponentRegistry.load(SpeechPageSpi.class).iterator();
        while (iterator.hasNext()) {
            spi = (SpeechPageSpi) iterator.next();
        }
    }

}
