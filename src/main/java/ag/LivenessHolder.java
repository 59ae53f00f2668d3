package ag;

/** The file that the last liveness check of a face run left (its result, to be compared at the face server). */
public final class LivenessHolder {

    public static volatile String livenessFilePath;

    private LivenessHolder() {
    }
}
