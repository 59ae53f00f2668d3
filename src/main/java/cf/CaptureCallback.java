package cf;

/** The capture step's presenter, told when the person closes its requirement page. */
public interface CaptureCallback {

    void onClose();
}
