/*
 * Draws a drawable as a border strip along one side of a child view, just outside that view's
 * margins, by setting the drawable's bounds and drawing it on the given canvas. Because getLeft,
 * getTop, getRight and getBottom are relative to the view's parent, the canvas must be in the
 * parent's coordinates. The strip is as thick as the drawable's intrinsic height for top and
 * bottom, and as its intrinsic width for left and right. The plain variants span only the view
 * plus its margins, while the WithCorners variants also extend by the strip thickness at both
 * ends.
 */
package border;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class BorderDrawer {

    /**
     * Example: left 100, right 200, side margins 10, top 50, top margin 5 and intrinsic height 4
     * give bounds 90..210 across and 41..45 down, ending exactly at the margin edge.
     */
    public static void drawTop(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int x1 = view.getLeft() - marginLayoutParams.leftMargin;
        int x2 = view.getRight() + marginLayoutParams.rightMargin;
        int y = view.getTop() - marginLayoutParams.topMargin - drawable.getIntrinsicHeight();
        drawable.setBounds(x1, y, x2, drawable.getIntrinsicHeight() + y);
        drawable.draw(canvas);
    }

    /**
     * Extends above and below by the intrinsic height, the thickness of the top and bottom strips,
     * so top 50, bottom 150, margins 5 and height 4 give a run from 41 to 159.
     */
    public static void drawLeftWithCorners(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int y1 = view.getTop() - marginLayoutParams.topMargin - drawable.getIntrinsicHeight();
        int y2 = view.getBottom() + marginLayoutParams.bottomMargin + drawable.getIntrinsicHeight();
        int x = view.getLeft() - marginLayoutParams.leftMargin - drawable.getIntrinsicWidth();
        drawable.setBounds(x, y1, x + drawable.getIntrinsicWidth(), y2);
        drawable.draw(canvas);
    }

    /**
     * Starts at the right margin edge and grows rightward by the intrinsic width, mirroring
     * drawLeft, which ends at the left margin edge.
     */
    public static void drawRight(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int y1 = view.getTop() - marginLayoutParams.topMargin;
        int y2 = view.getBottom() + marginLayoutParams.bottomMargin;
        int x = view.getRight() + marginLayoutParams.rightMargin;
        drawable.setBounds(x, y1, x + drawable.getIntrinsicWidth(), y2);
        drawable.draw(canvas);
    }

    public static void drawBottom(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int x1 = view.getLeft() - marginLayoutParams.leftMargin;
        int x2 = view.getRight() + marginLayoutParams.rightMargin;
        int y = view.getBottom() + marginLayoutParams.bottomMargin;
        drawable.setBounds(x1, y, x2, drawable.getIntrinsicHeight() + y);
        drawable.draw(canvas);
    }

    /**
     * Extends left and right by the intrinsic width, the side strips' thickness; drawn together
     * with drawLeftWithCorners, the corner square is painted by both.
     */
    public static void drawTopWithCorners(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int x1 = view.getLeft() - marginLayoutParams.leftMargin - drawable.getIntrinsicWidth();
        int x2 = view.getRight() + marginLayoutParams.rightMargin + drawable.getIntrinsicWidth();
        int y = view.getTop() - marginLayoutParams.topMargin - drawable.getIntrinsicHeight();
        drawable.setBounds(x1, y, x2, drawable.getIntrinsicHeight() + y);
        drawable.draw(canvas);
    }

    public static void drawLeft(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int y1 = view.getTop() - marginLayoutParams.topMargin;
        int y2 = view.getBottom() + marginLayoutParams.bottomMargin;
        int x = view.getLeft() - marginLayoutParams.leftMargin - drawable.getIntrinsicWidth();
        drawable.setBounds(x, y1, x + drawable.getIntrinsicWidth(), y2);
        drawable.draw(canvas);
    }

    public static void drawBottomWithCorners(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int x1 = view.getLeft() - marginLayoutParams.leftMargin - drawable.getIntrinsicWidth();
        int x2 = view.getRight() + marginLayoutParams.rightMargin + drawable.getIntrinsicWidth();
        int y = view.getBottom() + marginLayoutParams.bottomMargin;
        drawable.setBounds(x1, y, x2, drawable.getIntrinsicHeight() + y);
        drawable.draw(canvas);
    }

    public static void drawRightWithCorners(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int y1 = view.getTop() - marginLayoutParams.topMargin - drawable.getIntrinsicHeight();
        int y2 = view.getBottom() + marginLayoutParams.bottomMargin + drawable.getIntrinsicHeight();
        int x = view.getRight() + marginLayoutParams.rightMargin;
        drawable.setBounds(x, y1, x + drawable.getIntrinsicWidth(), y2);
        drawable.draw(canvas);
    }

}
