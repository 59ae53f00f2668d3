package y8;

/**
 * The map settings entry of the order page is shown (true) or hidden.
 */
public class MapSettingEvent {
    private final boolean show;

    public MapSettingEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
