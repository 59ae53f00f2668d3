package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class CollectInfoUploadTaskEntry {

    private CollectInfoUploadTaskEntry() {
    }

    static {
        put(com.didi.sdk.business.core.locationreport.upload.UploadTask.class, com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask.class, new Callable<com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask>() {
            @Override
            public com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask call() throws Exception {
                return new com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask();
            }
        });
    }
}
