package wf;

/**
 * Model files that the host app keeps outside the SDK's own resources (the liveness models and the
 * resource folder); none unless the host hands them over, and then the liveness uses them instead
 * of the SDK's downloaded resources.
 */
public final class ModelResources {

    /** Where the host keeps the liveness models. */
    public static final class Paths {
        public final String path1;
        public final String path2;
        public final String modelPath;
        public final String resourceDirPath;

        public Paths(String path1, String path2, String modelPath, String resourceDirPath) {
            this.path1 = path1;
            this.path2 = path2;
            this.modelPath = modelPath;
            this.resourceDirPath = resourceDirPath;
        }
    }

    private static volatile Paths externalPaths;

    private ModelResources() {
    }

    public static void setExternalPaths(Paths paths) {
        externalPaths = paths;
    }

    public static Paths getExternalPaths() {
        return externalPaths;
    }
}
