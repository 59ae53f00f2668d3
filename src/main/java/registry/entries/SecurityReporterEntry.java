package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SecurityReporterEntry {

    private SecurityReporterEntry() {
    }

    static {
        put(com.didi.sdk.business.api.SecurityReportApi.class, qm.SecurityReporter.class, new Callable<qm.SecurityReporter>() {
            @Override
            public qm.SecurityReporter call() throws Exception {
                return new qm.SecurityReporter();
            }
        });
    }
}
