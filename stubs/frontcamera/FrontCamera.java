/*
 * Stands in for the phone's front camera (a device): what it sees is the face of the account
 * holding a ticket, or nobody (null). A run or test puts a face before it (presentFaceOf); the
 * liveness SDK's camera (the CameraDevice stand-in) hands on the frames it gives (frame): an NV21
 * preview frame that shows the face (FRAME_FACE, then the face's name, at the frame's start) or
 * nothing (a blank frame); the liveness engine's stand-in reads the face from it (faceIn).
 */
package frontcamera;

public final class FrontCamera {

    private static volatile String face;

    private FrontCamera() {
    }

    /** The face the camera sees from now on: that of the account holding this ticket (null: nobody). */
    public static void presentFaceOf(String ticket) {
        face = ticket;
    }

    /** How a frame marks the face it shows. */
    public static final String FRAME_FACE = "FACE:";

    /** The next preview frame (NV21, width x height): what the camera sees now. */
    public static byte[] frame(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        String seen = face;
        if (seen != null) {
            byte[] mark = (FRAME_FACE + seen).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            System.arraycopy(mark, 0, frame, 0, Math.min(mark.length, frame.length - 1));
        }
        return frame;
    }

    /** The face a frame of this camera shows (null: nobody). */
    public static String faceIn(byte[] frame) {
        byte[] mark = FRAME_FACE.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (frame == null || frame.length <= mark.length) {
            return null;
        }
        for (int i = 0; i < mark.length; i++) {
            if (frame[i] != mark[i]) {
                return null;
            }
        }
        int end = mark.length;
        while (end < frame.length && frame[end] != 0) {
            end++;
        }
        return new String(frame, mark.length, end - mark.length, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The face the camera sees now (null: nobody). */
    public static String faceInFront() {
        return face;
    }
}
