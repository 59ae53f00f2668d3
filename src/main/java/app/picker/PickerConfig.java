package app.picker;

/** How a picker dialog looks: its background and the padding above and below the wheels. */
public class PickerConfig {
    public int backgroundResource;
    public int paddingTop;
    public int paddingBottom;
}
