/*
 * Stands in for the phone's front camera (a device): what it sees is the face of the account
 * holding a ticket, or nobody (null). A run or test puts a face before it (presentFaceOf); the
 * liveness SDK's detection (the DetectController stand-in) reads the frames it gives (faceInFront).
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

    /** The face the camera sees now (null: nobody). */
    public static String faceInFront() {
        return face;
    }
}
