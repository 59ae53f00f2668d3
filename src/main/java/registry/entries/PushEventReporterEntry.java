package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * The vendor push chain's entry (ht.EventReporter, which says it provides gn.PushEventHandler) was
 * missing from the registry's table; this entry lists it, for the phone makers' push services to
 * report their pushes to.
 */
final class PushEventReporterEntry {

    private PushEventReporterEntry() {
    }

    static {
        put(gn.PushEventHandler.class, ht.EventReporter.class, new Callable<ht.EventReporter>() {
            @Override
            public ht.EventReporter call() throws Exception {
                return new ht.EventReporter();
            }
        });
    }
}
