package registry.entries;

import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.common.DefaultDLocationPlugin;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class VDRLocationPluginEntry {

    private VDRLocationPluginEntry() {
    }

    static {

        // Two location plugins. VDRLocationPlugin comes before DefaultDLocationPlugin in the set.
        put(DLocationPlugin.class, VDRLocationPlugin.class, new Callable<VDRLocationPlugin>() {
            @Override
            public VDRLocationPlugin call() throws Exception {
                return new VDRLocationPlugin();
            }
        });
    }
}
