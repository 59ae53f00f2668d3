package detect;

/** Told once the camera engine's detection has started. */
public interface StartCallback {
    void onStarted();
}
