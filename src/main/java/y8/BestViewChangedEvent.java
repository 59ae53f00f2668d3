package y8;

import android.graphics.RectF;

/**
 * Posted when the trip detail page's cards change the part of the map left free: the padding of
 * the best view, in pixels.
 */
public class BestViewChangedEvent {
    public final RectF bestViewRectF;

    public BestViewChangedEvent(RectF bestViewRectF) {
        this.bestViewRectF = bestViewRectF;
    }
}
