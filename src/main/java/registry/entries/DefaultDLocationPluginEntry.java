package registry.entries;

import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.common.DefaultDLocationPlugin;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DefaultDLocationPluginEntry {

    private DefaultDLocationPluginEntry() {
    }

    static {
        put(DLocationPlugin.class, DefaultDLocationPlugin.class, new Callable<DefaultDLocationPlugin>() {
            @Override
            public DefaultDLocationPlugin call() throws Exception {
                return new DefaultDLocationPlugin();
            }
        });
    }
}
