package cf;

/**
 * What a detect page tells its presenter: the person's taps (take photo, flash, back, skip,
 * close, recapture, the detect rect, closing the requirement page or the big upload) and the
 * step's start, pass and error. BaseDetectCallback answers each with nothing.
 */
public interface DetectCallback {

    /** The page's name in tracking. */
    String getPageName();

    void onTakePhoto();

    void onFlashChanged(boolean flashOn);

    void onError();

    void onBack();

    void onSkip();

    void onStart();

    void onClose();

    void onCaptureRequireClose();

    void onRecapture();

    void onRectClick();

    void onStepPassed();

    void onCloseBigUpload();

    /** The driver asked for the manual capture (the fallback) after the detection failed. */
    void onFallbackRequested();

    /** The step's detection counts as failed (the driver took the fallback). */
    void onStepFailed();
}
