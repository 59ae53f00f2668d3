package listener;

/** Hears whether the camera found its focus. */
public interface FocusListener {
    void onFocus(boolean success);
}
