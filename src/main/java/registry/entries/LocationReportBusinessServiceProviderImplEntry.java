package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LocationReportBusinessServiceProviderImplEntry {

    private LocationReportBusinessServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider.class, com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl();
            }
        });
    }
}
