package camera;

/** One recording of a capture step: its length (ms) and whether the camera's fingerprint is taken with it. */
public class CameraParams {
    public boolean enableCameraFingurePrint;
    public int videoLength;
}
