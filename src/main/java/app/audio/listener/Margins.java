/*
 * Holds four public integer edge offsets, filled by the of factory, and renders them either as a
 * comma-separated list or as JSON.
 */
package app.audio.listener;

import f00.JsonUtils;

public class Margins {

    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public static Margins of(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        Margins margins = new Margins();
        margins.leftMargin   = leftMargin;
        margins.topMargin    = topMargin;
        margins.rightMargin  = rightMargin;
        margins.bottomMargin = bottomMargin;
        return margins;
    }

    /**
     * The order is top, bottom, left, right, not the factory's argument order, so of(1, 2, 3, 4)
     * yields "2,4,1,3".
     */
    public String describe() {
        return topMargin + "," + bottomMargin + "," + leftMargin + "," + rightMargin;
    }

    @Override
    public String toString() {
        return JsonUtils.toJsonOptional(this, true);
    }
}
