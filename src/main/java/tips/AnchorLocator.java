/*
 * Computes where a tip goes relative to an anchor view. It sums the view's left and top with those
 * of each ViewGroup ancestor, subtracts offset from the vertical sum, and then shifts the point by
 * a vertical gravity code and a horizontal align code.
 */
package tips;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AnchorLocator {
    public View view;
    public int offset;

    public AnchorLocator(View view, int offset) {
        this.view = view;
        this.offset = offset;
    }

    /**
     * Recursion stops at the first parent that is not a ViewGroup, which adds 0; for example,
     * ancestors at tops 50 and 20 give 70.
     */
    public final float sumTop(ViewParent p) {
        if (p != null && p instanceof ViewGroup) {
            return ((ViewGroup) p).getTop() + sumTop(p.getParent());
        }
        return 0;
    }


    public final float sumLeft(ViewParent p) {
        if (p != null && p instanceof ViewGroup) {
            return ((ViewGroup) p).getLeft() + sumLeft(p.getParent());
        }
        return 0;
    }

    /**
     * Returns 0 for a null view; otherwise it returns the ancestors' tops plus the view's own top
     * minus offset, so ancestors 70, top 30 and offset 24 give 76.
     */
    public final float sumTopOf(View v) {
        return v != null ? sumTop(v.getParent()) + v.getTop() - offset : 0;
    }

    public final float sumLeftOf(View v) {
        return v != null ? sumLeft(v.getParent()) + v.getLeft() : 0;
    }

    public Point locate(int contentWidth, int contentHeight, int arrowWidth, int arrowHeight,
                        int arrowOffset, int gravity, int align) {
        Point ret = new Point();
        // The first two arguments are added directly to the anchor's summed position before any
        // shift.
        ret.x = (int) (contentWidth + sumLeftOf(view));
        ret.y = (int) (contentHeight + sumTopOf(view));


        switch (gravity) {
            case REF_ALIGN_TOP:
                ret.y = ret.y - arrowHeight;
                break;
            case REF_ALIGN_BOTTOM:
                ret.y = ret.y + this.view.getHeight();
                break;
            case REF_ALIGN_CENTER:
                ret.y += this.view.getHeight() / 2 - arrowHeight / 2;
                break;
            case REF_ALIGN_OUTSIDE_BOTTOM:
                ret.y += this.view.getHeight() - arrowHeight;
                break;
            default:
                break;
        }

        // arrowOffset is capped at the anchor width before the offset alignments use it.
        if (arrowOffset > this.view.getWidth()) {
            arrowOffset = this.view.getWidth();
        }

        // Gravity and align codes overlap (0, 1, 2 and 4 appear in both sets), so each switch
        // reads only its own parameter. For LEFT_OFFSET with width 100, arrowWidth 20 and
        // arrowOffset 30, x decreases by 20-100+30 = -50, which moves it 50 to the right.
        switch (align) {
            case REF_ALIGN_LEFT:
                ret.x = ret.x - arrowWidth;
                break;
            case REF_ALIGN_RIGHT:
                ret.x = ret.x + this.view.getWidth();
                break;
            case REF_ALIGN_CENTER:
                ret.x += this.view.getWidth() / 2 - arrowWidth / 2;
                break;
            case REF_ALIGN_RIGHT_OFFSET:
                ret.x += arrowOffset;
                break;
            case REF_ALIGN_LEFT_OFFSET:
                ret.x -= arrowWidth - this.view.getWidth() + arrowOffset;
                break;
            default:
                break;
        }

        return ret;
    }

    public static final int REF_ALIGN_TOP = 1;
    public static final int REF_ALIGN_BOTTOM = 2;
    public static final int REF_ALIGN_CENTER = 0;
    public static final int REF_ALIGN_OUTSIDE_BOTTOM = 4;


    public static final int REF_ALIGN_LEFT = 1;
    public static final int REF_ALIGN_RIGHT = 2;
    public static final int REF_ALIGN_RIGHT_OFFSET = 3;
    public static final int REF_ALIGN_LEFT_OFFSET = 4;

}
