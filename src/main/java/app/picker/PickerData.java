package app.picker;

/** An item of a picker column: the text the wheel shows. */
public interface PickerData {
    String getData();
}
