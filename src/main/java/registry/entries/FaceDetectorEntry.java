package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class FaceDetectorEntry {

    private FaceDetectorEntry() {
    }

    static {
        put(detection.DetectorService.class,
                facedetection.FaceDetector.class, new Callable<facedetection.FaceDetector>() {
                    @Override
                    public facedetection.FaceDetector call() throws Exception {
                        return new facedetection.FaceDetector();
                    }
                });
    }
}
