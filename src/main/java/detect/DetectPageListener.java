package detect;

/**
 * The capture page that a detect view (DetectPageView) is attached to: what the driver tapped on it.
 */
public interface DetectPageListener {
    /** The page's close button. */
    void onClose();

    /** The title's camera icon. */
    void onStart();

    /** The voice switch. */
    void onError();

    /** The torch switch. */
    void onStepPassed();

    /** The capture frame (to focus there). */
    void onDetectRectClick();

    /** The close button of the shooting requirements. */
    void onRequireCloseClick();

    /** The example picture (to see it large). */
    void onSkip();

    /** The close button of the large picture. */
    void onBigImageClose();

    /** The upload button of the captured picture. */
    void onBack();

    /** The button to capture again. */
    void onRecapture();

    /** The camera button (to capture). */
    void onCameraClick();
}
