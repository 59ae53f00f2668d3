/*
 * Picks where two callout bubbles sit around a route's start and end markers on screen.
 * computeStartEndPositions projects both markers and both bubbles to screen rectangles with
 * computeMarkerRect and computeBubbleRect. It then scores every pair of anchor Positions by how
 * much the bubbles overlap each other and the opposite marker, and how far each reaches outside
 * the map's safe area, and returns the best pair. computeRoutePositions makes a cheaper choice
 * from the compass direction between two coordinates alone. paddingX, paddingY, gap, arrowSize and
 * markerWidth are shared by all the rect and offset helpers, so the setters must run before any
 * computing.
 */
package l9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.driver.startendcomp.Position;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BubbleLayout {

    /**
     * Extra vertical distance between a marker and its bubble, added to every vertical offset; 0
     * until setVerticalGap is called.
     */
    public int gap;
    /**
     * Subtracted twice from each bubble width, and again in the horizontal offset; 0 until setGap
     * is called.
     */
    public int paddingX;
    public int paddingY;
    public int arrowSize;
    public int markerWidth;

    /**
     * gap, paddingX and paddingY stay 0 here, so rects use the full bitmap size until the setters
     * run.
     */
    public BubbleLayout(int arrowSize, int markerWidth) {
        this.arrowSize = arrowSize;
        this.markerWidth = markerWidth;
    }

    public void setGap(int x, int y) {
        paddingX = x;
        paddingY = y;
    }

    public void setVerticalGap(int gap) {
        this.gap = gap;
    }

    /**
     * Returns [start position, end position]. A positive diffX means start lies east of end, and a
     * positive diffY means it lies north. Example: start (lat 3, lon 10), end (lat 1, lon 5) gives
     * diffX 5 and diffY 2, so the result is LEFT_BOTTOM for start and RIGHT_TOP for end. Equal
     * coordinates fall to the last branch. If either diff is NaN, no branch matches and the list
     * is empty.
     */
    public List<Position> computeRoutePositions(LatLng start, LatLng end) {
        double diffX = start.longitude - end.longitude;
        double diffY = start.latitude - end.latitude;

        List<Position> positions = new ArrayList<>(2);
        if (diffX > 0 && diffY > 0) {
            positions.add(Position.LEFT_BOTTOM);
            positions.add(Position.RIGHT_TOP);
        } else if (diffX > 0 && diffY < 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);
        } else if (diffX < 0 && diffY > 0) {
            positions.add(Position.RIGHT_BOTTOM);
            positions.add(Position.LEFT_TOP);
        } else if (diffX < 0 && diffY < 0) {
            positions.add(Position.RIGHT_TOP);
            positions.add(Position.LEFT_BOTTOM);
        } else if (diffX == 0 && diffY > 0) {
            positions.add(Position.RIGHT_BOTTOM);
            positions.add(Position.LEFT_TOP);

        } else if (diffX == 0 && diffY < 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);

        } else if (diffX > 0 && diffY == 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);

        } else if (diffX < 0 && diffY == 0) {
            positions.add(Position.RIGHT_TOP);
            positions.add(Position.LEFT_BOTTOM);

        } else if (diffX == 0 && diffY == 0) {
            positions.add(Position.LEFT_TOP);
            positions.add(Position.RIGHT_BOTTOM);
        }
        return positions;
    }

    /**
     * Returns null when the map, any marker, the projection or the safe area is missing, or when
     * the current anchors already score 0. Otherwise it returns a two-element list: the chosen
     * start Position, then the end Position.
     */
    public List<Position> computeStartEndPositions(@NonNull MapView mapView, @NonNull Marker startMarker,
                                               @NonNull Marker endMarker, @NonNull BubbleMarker startBubble,
                                               @NonNull BubbleMarker endBubble) {
        final DidiMap map = mapView.getMap();
        final Context ctx = mapView.getContext();
        if (map == null || startMarker == null || endMarker == null || startBubble == null ||
                endBubble == null || startBubble.getMarker() == null || endBubble.getMarker() == null ||
                map.getProjection() == null) {
            return null;
        }


        // The full display size is needed because the safe area comes as insets, and the usable
        // rectangle is built from those insets.
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(mapView.getContext().getApplicationContext(), Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
        Rect safeRect = map.getSafeArea();
        if (safeRect == null) {
            return null;
        }
        // safe area
        BoundsRect safeArea = new BoundsRect(safeRect.left, safeRect.top, screenSize.x - safeRect.right - safeRect.left, screenSize.y - safeRect.bottom - safeRect.top);

        // start marker
        BoundsRect startMarkerRect = computeMarkerRect(map, startMarker, ctx);
        // end marker
        BoundsRect endMarkerRect = computeMarkerRect(map, endMarker, ctx);

        // The bubbles' current anchors give the baseline score checked below.
        Position positionBase = startBubble.getAnchor();
        // start bubble
        BoundsRect startBubbleRect = computeBubbleRect(map, startBubble, startMarkerRect, positionBase, ctx);
        // Bubble area with the padding removed from both sides. It is taken from the bubble's own
        // size, while the rect comes from the icon bitmap.
        float startBubbleArea = (startBubble.getBubbleWidth(mapView.getContext()) - 2 * paddingX)
                * (startBubble.getBubbleHeight(mapView.getContext()) - 2 * paddingY);

        positionBase = endBubble.getAnchor();
        BoundsRect endBubbleRect = computeBubbleRect(map, endBubble, endMarkerRect, positionBase, ctx);
        float endBubbleArea = (endBubble.getBubbleWidth(mapView.getContext()) - 2 * paddingX)
                * (endBubble.getBubbleHeight(mapView.getContext()) - 2 * paddingY);
        // Sum of all penalty terms for the current anchors. An area minus its overlap with the
        // safe area is the part that sticks out. A total of exactly 0 means nothing needs moving,
        // so null is returned and the bubbles are left where they are.
        float baseVal = startBubbleArea - overlapArea(safeArea, startBubbleRect) + overlapArea(startBubbleRect, endBubbleRect) + overlapArea(startBubbleRect, endMarkerRect) +
                endBubbleArea - overlapArea(safeArea, endBubbleRect) + overlapArea(endBubbleRect, startMarkerRect);
        if (baseVal == 0) {
            return null;
        }
        List<PositionPair> positionPairs = new ArrayList<>(16);
        // Tries every combination of Position values. The start rect is computed once per start
        // value, while the end rect is recomputed for each pair.
        for (Position start : Position.values()) {
            BoundsRect startBubbleResult = computeBubbleRect(map, startBubble, startMarkerRect, start, ctx);
            for (Position end : Position.values()) {
                BoundsRect endBubbleResult = computeBubbleRect(map, endBubble, endMarkerRect, end, ctx);

                PositionPair pair = new PositionPair();
                pair.start = start;
                pair.end = end;
                pair.areaStartBubbleExcludeSafe = startBubbleArea - overlapArea(safeArea, startBubbleResult);
                pair.areaStartBubbleAndEndBubble = overlapArea(startBubbleResult, endBubbleResult);
                pair.areaStartBubbleAndEndMarker = overlapArea(startBubbleResult, endMarkerRect);
                pair.areaEndBubbleExcludeSafe = endBubbleArea - overlapArea(safeArea, endBubbleResult);
                pair.areaEndBubbleAndStartMarker = overlapArea(endBubbleResult, startMarkerRect);
                positionPairs.add(pair);
            }
        }
        // Sorts zero-total pairs first, then by ascending total. Pairs with equal totals put the
        // larger start-end bubble overlap first. Element 0 becomes the answer.
        Collections.sort(positionPairs, new Comparator<PositionPair>() {
            @Override
            public int compare(PositionPair lhs, PositionPair rhs) {
                float lhsVal = lhs.areaStartBubbleAndEndBubble + lhs.areaStartBubbleAndEndMarker + lhs.areaStartBubbleExcludeSafe +
                        lhs.areaEndBubbleAndStartMarker + lhs.areaEndBubbleExcludeSafe;
                float rhsVal = rhs.areaStartBubbleAndEndBubble + rhs.areaStartBubbleAndEndMarker + rhs.areaStartBubbleExcludeSafe +
                        rhs.areaEndBubbleAndStartMarker + rhs.areaEndBubbleExcludeSafe;
                // A pair whose total is zero is ordered first. Two zero pairs fall through to the
                // equal-totals ordering below.
                if (lhsVal == 0 && rhsVal != 0) {
                    return -1;
                }
                if (rhsVal == 0 && lhsVal != 0) {
                    return 1;
                }

                if (lhsVal == rhsVal) {
                    if (lhs.areaStartBubbleAndEndBubble == rhs.areaStartBubbleAndEndBubble) {
                        return 0;
                    }
                    return (lhs.areaStartBubbleAndEndBubble > rhs.areaStartBubbleAndEndBubble) ? -1 : 1;
                }
                return (lhsVal > rhsVal) ? 1 : -1;
            }
        });

        List<Position> resultPositions = new ArrayList<>(2);
        // The list is never empty here, because each Position value adds at least one pair.
        PositionPair position = positionPairs.get(0);
        resultPositions.add(position.start);
        resultPositions.add(position.end);
        return resultPositions;
    }

    /**
     * Area of the intersection of two rects, or 0 when they only touch or are apart. Example:
     * (0,0,10,10) and (5,5,10,10) intersect from (5,5) to (10,10), giving 25.
     */
    public final float overlapArea(BoundsRect lhs, BoundsRect rhs) {
        PointF obj1LeftTop = new PointF();
        PointF obj1RightBottom = new PointF();
        obj1LeftTop.x = Math.max(lhs.x, rhs.x);
        obj1LeftTop.y = Math.max(lhs.y, rhs.y);
        obj1RightBottom.x = Math.min(lhs.x + lhs.width, rhs.x + rhs.width);
        obj1RightBottom.y = Math.min(lhs.y + lhs.height, rhs.y + rhs.height);
        if (obj1RightBottom.x > obj1LeftTop.x && obj1RightBottom.y > obj1LeftTop.y) {
            return (obj1RightBottom.x - obj1LeftTop.x) * (obj1RightBottom.y - obj1LeftTop.y) ;
        }
        return 0;
    }

    /**
     * Edges are compared inclusively, so rects that only share a border count as intersecting,
     * unlike overlapArea.
     */
    public final boolean intersects(BoundsRect rect1, BoundsRect rect2) {
        int rect1MinX = rect1.x;
        int rect1MinY = rect1.y;
        int rect1MaxX = rect1.x + rect1.width;
        int rect1MaxY = rect1.y + rect1.height;
        int rect2MinX = rect2.x;
        int rect2MinY = rect2.y;
        int rect2MaxX = rect2.x + rect2.width;
        int rect2MaxY = rect2.y + rect2.height;
        boolean ret = rect1MaxY >= rect2MinY && rect1MaxX >= rect2MinX && rect1MinX <= rect2MaxX && rect1MinY <= rect2MaxY;
        return ret;
    }

    /**
     * The rect is half the icon bitmap's width and height. It is shifted by the marker's anchor
     * fractions so the projected point lands at the anchor.
     */
    public final BoundsRect computeMarkerRect(@NonNull DidiMap didiMap, @NonNull Marker marker, @NonNull Context context) {
        Point markerPosition = didiMap.getProjection().toScreenLocation(marker.getPosition());
        Bitmap bitmap = marker.getOptions().getIcon().getBitmap(context);
        MarkerOptions options = marker.getOptions();
        int w = bitmap.getWidth() / 2;
        int h = bitmap.getHeight() / 2;
        return new BoundsRect((int) (markerPosition.x - w * options.getAnchorU()),
                (int) (markerPosition.y - h * options.getAnchorV()), w, h);
    }

    /**
     * The rect is centred on the host marker's screen point plus the offset for the given
     * position, and sized to the bitmap minus padding. Example: a 200x100 bitmap, paddingX 10 and
     * paddingY 5 give 180x90. The host at (500,800) with offset (-40,-50) gives centre (460,750),
     * so the rect is (370,705,180,90).
     */
    public final BoundsRect computeBubbleRect(DidiMap didiMap, BubbleMarker bubble, BoundsRect markerRect, Position position, @NonNull Context context) {
        Marker bubbleHost = bubble.getMarker();
        Point bubblePosition = didiMap.getProjection().toScreenLocation(bubbleHost.getPosition());
        Bitmap bubbleBitmap = bubbleHost.getOptions().getIcon().getBitmap(context);

        int width = bubbleBitmap.getWidth() - 2 * paddingX;
        int height = bubbleBitmap.getHeight() - 2 * paddingY;
        PointF offset = computeBubbleOffset(bubble, position, context);
        // bubble center on screen
        int midX = (int) (bubblePosition.x + offset.x);
        int midY = (int) (bubblePosition.y + offset.y);
        return new BoundsRect(midX - width / 2, midY - height / 2, width, height);
    }

    /**
     * Returns the shift of a bubble's centre from its host point. Example for LEFT_TOP with bubble
     * width 200, paddingX 10, markerWidth 40, arrowSize 8, gap 4 and paddingY 5: x = -90 + 10 + 20
     * = -60 and y = -16 - 4 - 5 = -25.
     */
    public PointF computeBubbleOffset(@NonNull BubbleMarker bubble, Position position, Context context) {
        PointF offset = new PointF();
        float bubbleWidth = bubble.getBubbleWidth(context) - 2 * paddingX;
        bubble.getBubbleHeight(context);
        switch (position) {
            case LEFT_TOP:
                // markerWidth / 2 is integer division, so an odd width loses half a pixel.
                offset.x = -bubbleWidth / 2 + paddingX + markerWidth / 2;
                // Top positions move up by twice the arrow size, while bottom positions move down
                // by one.
                offset.y = -2 * arrowSize - gap - paddingY;
                break;
            case RIGHT_TOP:
                offset.x = bubbleWidth / 2 - paddingX - markerWidth / 2;
                offset.y = -2 * arrowSize - gap - paddingY;
                break;

            case RIGHT_BOTTOM:
                offset.x = bubbleWidth / 2 - paddingX - markerWidth / 2;
                offset.y = arrowSize + gap + paddingY;
                break;
            case LEFT_BOTTOM:
                offset.x = -bubbleWidth / 2 + paddingX + markerWidth / 2;
                offset.y = arrowSize + gap + paddingY;
                break;
            // Any other Position value leaves the offset at (0,0), centring the bubble on its host
            // point.
            default:
                break;
        }

        return offset;
    }

    /**
     * Screen-pixel rectangle given by its top-left corner and size; the right edge is x + width
     * and the bottom edge is y + height.
     */
    public class BoundsRect {
        public int x;
        public int y;
        public int width;
        public int height;

        public BoundsRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "Rect{" +
                    "x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
