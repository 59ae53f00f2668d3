package zf;

/** The capture screen that hears when its capture requirement page shows and closes. */
public interface CaptureRequireCallback {

    void onRequirePageShow();

    void onRequirePageClose();
}
