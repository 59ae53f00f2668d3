package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class EmergencyImplEntry {

    private EmergencyImplEntry() {
    }

    static {
        put(emergency.EmergencyService.class, emergencyimpl.EmergencyImpl.class, new Callable<emergencyimpl.EmergencyImpl>() {
            @Override
            public emergencyimpl.EmergencyImpl call() throws Exception {
                return new emergencyimpl.EmergencyImpl();
            }
        });
    }
}
