package registry.entries;

import com.didi.sdk.business.core.modesettings.ModeSettings;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ModeSettingsEntry {

    private ModeSettingsEntry() {
    }

    static {
        put(sessionholder.SessionHolder.class, ModeSettings.class, new Callable<ModeSettings>() {
            @Override
            public ModeSettings call() throws Exception {
                return new ModeSettings();
            }
        });
    }
}
