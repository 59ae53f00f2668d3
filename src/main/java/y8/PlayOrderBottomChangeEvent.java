package y8;

/**
 * Posted when the play-order card's height changes: the map's new bottom margin in pixels.
 */
public class PlayOrderBottomChangeEvent {
    private final int bottomMargin;

    public PlayOrderBottomChangeEvent(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }
}
