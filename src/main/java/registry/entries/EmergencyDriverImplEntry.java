package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class EmergencyDriverImplEntry {

    private EmergencyDriverImplEntry() {
    }

    static {
        put(emergency.EmergencyHelper.class, emergencydriver.EmergencyDriverImpl.class, new Callable<emergencydriver.EmergencyDriverImpl>() {
            @Override
            public emergencydriver.EmergencyDriverImpl call() throws Exception {
                return new emergencydriver.EmergencyDriverImpl();
            }
        });
    }
}
