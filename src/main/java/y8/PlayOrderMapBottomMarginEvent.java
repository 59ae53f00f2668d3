package y8;

/**
 * Posted when the play-order page lays out: the map's bottom margin and its left and top padding,
 * in pixels.
 */
public class PlayOrderMapBottomMarginEvent {
    private final int bottomMargin;
    private final int paddingLeft;
    private final int paddingTop;

    public PlayOrderMapBottomMarginEvent(int bottomMargin, int paddingLeft, int paddingTop) {
        this.bottomMargin = bottomMargin;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }
}
