/*
 * Wraps a single Rect, handing back the same instance it was given.
 */
package l6;

import android.graphics.Rect;

public class RectInfo {

    public Rect rect;

    public RectInfo(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
