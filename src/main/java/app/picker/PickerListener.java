package app.picker;

/** Told when the driver closes a picker dialog without confirming. */
public interface PickerListener {
    void onCancel();
}
