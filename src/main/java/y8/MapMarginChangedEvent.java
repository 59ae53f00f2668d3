package y8;

/**
 * Posted when the cards over the map change: the map's bottom, left and top margins in pixels.
 */
public class MapMarginChangedEvent {
    private final int bottomMargin;
    private final int leftMargin;
    private final int topMargin;

    public MapMarginChangedEvent(int bottomMargin, int leftMargin, int topMargin) {
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }
}
