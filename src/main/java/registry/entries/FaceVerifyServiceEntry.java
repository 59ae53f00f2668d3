package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class FaceVerifyServiceEntry {

    private FaceVerifyServiceEntry() {
    }

    static {
        put(com.didi.sdk.business.api.FaceVerifyApi.class, qn.FaceVerifyService.class, new Callable<qn.FaceVerifyService>() {
            @Override
            public qn.FaceVerifyService call() throws Exception {
                return new qn.FaceVerifyService();
            }
        });
    }
}
