package event;

/**
 * The order page's bottom card changed height: the map's best view keeps this bottom margin (px).
 */
public class MapRouterBestViewMarginEvent {
    private final int value;

    public MapRouterBestViewMarginEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
