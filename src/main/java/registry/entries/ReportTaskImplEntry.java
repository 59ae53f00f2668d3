package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ReportTaskImplEntry {

    private ReportTaskImplEntry() {
    }

    static {
        put(report.ReportEntry.class, reporttask.ReportTaskImpl.class, new Callable<reporttask.ReportTaskImpl>() {
            @Override
            public reporttask.ReportTaskImpl call() throws Exception {
                return new reporttask.ReportTaskImpl();
            }
        });
    }
}
