/*
 * Splits a polyline's points at the start position of each status run and turns each run into a
 * colour and a start index for the line. The two ShapeOffsetRatio entry points place each item's
 * start point a given percentage of the way along the segment after its start index. They then
 * pass status triples (status, start index, end index) and those points to
 * genLineColorsWithStEnPoints. That method rebuilds the options' inserted-point list and its map
 * from original to new indexes in place, then turns (status, new index) pairs into colour and
 * index arrays stored with setColorsAndIndexes. Exceptions in the public methods are caught and
 * sent to ErrorReporter instead of propagating.
 */
package com.didi.map.common.utils;

import androidx.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.map.outer.model.PolylineOptions;

import j4.GeoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import report.ErrorReporter;

@Keep
public class LineColorGeneratorUtil {
    /**
     * Distance, in the units GeoUtils.distance returns, at or below which a start point counts as
     * coinciding with the last emitted point and is not inserted. It is public and mutable, so a
     * change affects every later call.
     */
    public static double POINT_INSERT_THRESHOLD = 0.009999999776482582;

    /**
     * Treats ratio as a percentage of the way from start to end. 0 and 100 return copies of the
     * endpoints exactly; other values interpolate linearly in GeoUtils' projected x/y space rather
     * than in latitude and longitude, so 50 gives the projected midpoint. Values outside 0 to 100
     * are not clamped and extrapolate beyond the segment.
     */
    private static LatLng calculatePositionBetween2PointsWithRatio(LatLng start, LatLng end, float ratio) {
        if (ratio == 0.0F)
            return new LatLng(start.latitude, start.longitude);
        if (ratio == 100.0F)
            return new LatLng(end.latitude, end.longitude);
        DoublePoint doublePoint1 = GeoUtils.toPoint(start);
        DoublePoint doublePoint2 = GeoUtils.toPoint(end);
        doublePoint1.x += (doublePoint2.x - doublePoint1.x) * (ratio / 100.0F);
        doublePoint1.y += (doublePoint2.y - doublePoint1.y) * (ratio / 100.0F);
        LatLng latLng = GeoUtils.toLatLng(doublePoint1);
        new StringBuilder().append("").append(start.toString()).append(";").append(latLng.toString()).append(";").append(end.toString());
        return latLng;
    }

    /**
     * Reads items in list order, and each item adds one triple and one start point, so the two
     * lists stay index-aligned for genLineColorsWithStEnPoints. That method also expects the items
     * in ascending start-index order.
     */
    public static void genLineColorsWithShapeOffsetRatio(PolylineOptions polylineOptions, LineStatus lineStatus) {
        try {
            List listLatlngs = polylineOptions.getPoints();
            if (listLatlngs == null)
                throw new IllegalStateException("need set listLatlngs first");
            List<Integer> newStatusData = new ArrayList();
            List<LatLng> startPoints = new ArrayList();
            int itemIndex = 0;
            for (LineStatus.Item item : lineStatus.items) {
                newStatusData.add(item.status);
                newStatusData.add(item.startIndex);
                newStatusData.add(item.endIndex);
                // An out-of-range start index ends the whole call before
                // genLineColorsWithStEnPoints runs, so no colours are set and the options keep
                // their earlier inserted points.
                if (item.startIndex >= listLatlngs.size())
                    return;
                LatLng preLatLng = (LatLng) listLatlngs.get(item.startIndex);
                LatLng curLatLng = preLatLng;
                // When the start index is the last point there is no following segment. The ratio
                // is forced to 0, which writes back into the caller's item, and the start point is
                // that point itself.
                if (item.startIndex + 1 >= listLatlngs.size()) {
                    item.startShapeOffsetRatio = 0;
                } else {
                    curLatLng = (LatLng) listLatlngs.get(item.startIndex + 1);
                }
                LatLng startPoint = calculatePositionBetween2PointsWithRatio(preLatLng, curLatLng, item.startShapeOffsetRatio);
                HWLog.log("hw", "genLineColorsWithShapeOffsetRatio itemIndex=" + itemIndex + ",startShapeOffsetRatio=" + item.startShapeOffsetRatio + ":" + startPoint.longitude + "," + startPoint.latitude + ";");
                startPoints.add(startPoint);
                itemIndex++;
            }
            genLineColorsWithStEnPoints(polylineOptions, newStatusData, startPoints);
        } catch (Exception exception) {
            ErrorReporter.report(exception);
            return;
        }
    }

    /**
     * Same as the LineStatus variant, but takes the triples already flattened and one ratio per
     * triple in a parallel list. count ignores a trailing incomplete triple. A ratio list shorter
     * than count throws IndexOutOfBoundsException, which is reported and leaves the options
     * unchanged.
     */
    public static void genLineColorsWithShapeOffsetRatio2(PolylineOptions polylineOptions, List<Integer> newStatusData, List<Integer> startShapeOffsetRatios) {
        try {
            List listLatlngs = polylineOptions.getPoints();
            if (listLatlngs == null)
                throw new IllegalStateException("need set listLatlngs first");
            List<LatLng> startPoints = new ArrayList();
            int count = newStatusData.size() / 3;
            for (int itemIndex = 0; itemIndex < count; itemIndex++) {
                int startShapeOffsetRatio = startShapeOffsetRatios.get(itemIndex).intValue();
                // Offset 1 within each triple is the start index; a null there throws on unboxing
                // and is reported.
                int startIndex = newStatusData.get(itemIndex * 3 + 1).intValue();
                if (startIndex >= listLatlngs.size())
                    return;
                LatLng preLatLng = (LatLng) listLatlngs.get(startIndex);
                LatLng curLatLng = preLatLng;
                if (startIndex + 1 >= listLatlngs.size()) {
                    startShapeOffsetRatio = 0;
                } else {
                    curLatLng = (LatLng) listLatlngs.get(startIndex + 1);
                }
                LatLng startPoint = calculatePositionBetween2PointsWithRatio(preLatLng, curLatLng, startShapeOffsetRatio);
                HWLog.log("hw", "genLineColorsWithShapeOffsetRatio2 trafficInsertRatio[" + itemIndex + "]=" + startShapeOffsetRatio + ":" + startPoint.longitude + "," + startPoint.latitude + ";");
                startPoints.add(startPoint);
            }
            genLineColorsWithStEnPoints(polylineOptions, newStatusData, startPoints);
        } catch (Exception exception) {
            ErrorReporter.report(exception);
            return;
        }
    }

    /**
     * Rebuilds insertedPoints as the original points with each start point inserted after its
     * start index, and builds indexMap from each original index to its position in insertedPoints.
     * Both come from polylineOptions and are modified in place. startPoints must be aligned with
     * the triples and ordered by start index, because points are taken in list order while
     * segments are walked in ascending order.
     */
    public static void genLineColorsWithStEnPoints(PolylineOptions polylineOptions, List<Integer> newStatusData, List<LatLng> startPoints) {
        try {
            List<LatLng> listLatlngs = polylineOptions.getPoints();
            List<LatLng> insertedPoints = polylineOptions.getInsertedPoints();
            Map<Integer, Integer> indexMap = polylineOptions.getIndexMap();
            if (listLatlngs == null)
                throw new IllegalStateException("need set listLatlngs first");
            HWLog.log("hw", "genLineColorsWithStEnPoints routeId:" + polylineOptions.getRouteId());
            // With no status data or no start points there is nothing to split: insertedPoints
            // becomes a copy of the original points, indexMap becomes the identity, and no colours
            // are set.
            if (newStatusData == null ||
                    newStatusData.size() <= 0 ||
                    startPoints == null ||
                    startPoints.size() <= 0) {
                insertedPoints.clear();
                insertedPoints.addAll(listLatlngs);
                indexMap.clear();
                for (int j = 0; j < listLatlngs.size(); j++)
                    indexMap.put(Integer.valueOf(j), Integer.valueOf(j));
                return;
            }
            int listSize = listLatlngs.size();
            List<Integer> resultData = new ArrayList();
            // An empty point list returns before the clears below, so the previous insertedPoints
            // and indexMap stay in place.
            if (listSize <= 0)
                return;
            // The working copy lets triples be dropped without altering the caller's list, while
            // givenStatusData keeps the original positions for end-index lookups. startPoints is
            // not copied, so a drop also shrinks the caller's list.
            List<Integer> givenStatusData = newStatusData;
            newStatusData = new ArrayList<>(newStatusData);
            indexMap.clear();
            insertedPoints.clear();
            // number of start points to insert after each original point index
            Map<Object, Object> inertPointsMap = new HashMap<>();
            int count = newStatusData.size() / 3;
            int itemIndex;
            int dropped = 0;
            for (itemIndex = 0; itemIndex < count; itemIndex++) {
                int startIndex;
                // A null start index borrows the given previous triple's end index; without one
                // the start point and its triple are dropped so startPoints stays aligned with the
                // remaining items.
                int givenIndex = itemIndex + dropped;
                if (newStatusData.get(itemIndex * 3 + 1) == null) {
                    if (givenIndex <= 0 || givenStatusData.get(givenIndex * 3 - 1) == null) {
                        startPoints.remove(itemIndex);
                        newStatusData.subList(itemIndex * 3, itemIndex * 3 + 3).clear();
                        // Stepping back and shrinking count revisits the same position, which now
                        // holds the next triple.
                        itemIndex--;
                        count--;
                        dropped++;
                        continue;
                    }
                    // For triples (2, 3, 7) then (5, null, 9), givenIndex is 1, so offset 2 is
                    // read and the second item starts at index 7.
                    startIndex = givenStatusData.get(givenIndex * 3 - 1).intValue();
                } else {
                    startIndex = newStatusData.get(itemIndex * 3 + 1).intValue();
                }
                // Counts how many start points fall on each start index; two items starting at
                // index 4 give the entry 4 → 2.
                if (inertPointsMap.get(Integer.valueOf(startIndex)) == null) {
                    inertPointsMap.put(Integer.valueOf(startIndex), Integer.valueOf(1));
                    continue;
                }
                inertPointsMap.put(Integer.valueOf(startIndex),
                        Integer.valueOf(((Integer) inertPointsMap.get(Integer.valueOf(startIndex))).intValue() + 1));
            }
            // Point 0 always keeps position 0. insertPointsNum tracks the new position of the
            // current original point i, and insertedPointsIndex tracks the next unused start
            // point.
            indexMap.put(Integer.valueOf(0), Integer.valueOf(0));
            insertedPoints.add(listLatlngs.get(0));
            int insertedPointsIndex = 0;
            int insertPointsNum = 0;
            for (int i = 0; i < listSize - 1; i++) {
                int j;
                // A segment with no start points just copies point i+1 to the next position.
                if (inertPointsMap.get(Integer.valueOf(i)) == null) {
                    insertPointsNum++;
                    indexMap.put(Integer.valueOf(i + 1), Integer.valueOf(insertPointsNum));
                    insertedPoints.add(listLatlngs.get(i + 1));
                    continue;
                }
                int inseredPointsNum = ((Integer) inertPointsMap.get(Integer.valueOf(i))).intValue();
                int addedPointsNum = 0;
                boolean bFirst = true;
                // Stops early once start points run out, so the loop never reads past startPoints.
                for (j = 0; j < inseredPointsNum && insertedPointsIndex < count; j++) {
                    LatLng lastPoint = insertedPoints.get(insertedPoints.size() - 1);
                    LatLng nextStart = startPoints.get(insertedPointsIndex);
                    // A start point that coincides with the last emitted point is not inserted.
                    // Only the first such point in a segment adds a triple, using insertPointsNum,
                    // the new position of point i, so the colour begins there.
                    if (GeoUtils.distance(nextStart.latitude, nextStart.longitude, lastPoint.latitude, lastPoint.longitude) <= POINT_INSERT_THRESHOLD) {
                        if (bFirst) {
                            // A null status defaults to 1.
                            if (newStatusData.get(insertedPointsIndex * 3) == null) {
                                resultData.add(Integer.valueOf(1));
                            } else {
                                resultData.add(Integer.valueOf(newStatusData.get(insertedPointsIndex * 3).intValue()));
                            }
                            resultData.add(Integer.valueOf(insertPointsNum));
                            resultData.add(Integer.valueOf(0));
                            bFirst = false;
                        }
                        insertedPointsIndex++;
                        continue;
                    }
                    // A null status inherits the previous triple's status, falling back to 1 for
                    // the first triple or when that status is also null.
                    if (newStatusData.get(insertedPointsIndex * 3) == null) {
                        if (insertedPointsIndex <= 0) {
                            resultData.add(Integer.valueOf(1));
                        } else if (newStatusData.get(insertedPointsIndex * 3 - 3) == null) {
                            resultData.add(Integer.valueOf(1));
                        } else {
                            resultData.add(Integer.valueOf(newStatusData.get(insertedPointsIndex * 3 - 3).intValue()));
                        }
                    } else {
                        resultData.add(Integer.valueOf(newStatusData.get(insertedPointsIndex * 3).intValue()));
                    }
                    // The triple's index is the position the start point is about to take in
                    // insertedPoints. For example, points P0, P1, P2 and one distant start point S
                    // on segment 0 give insertedPoints P0, S, P1, P2, a triple index of 1, and
                    // indexMap 0→0, 1→2, 2→3.
                    resultData.add(Integer.valueOf(insertPointsNum + addedPointsNum + 1));
                    // The third slot is always 0 and is not read by getPolyLineColors.
                    resultData.add(Integer.valueOf(0));
                    addedPointsNum++;
                    insertedPoints.add(startPoints.get(insertedPointsIndex));
                    insertedPointsIndex++;
                }
                // Moves past the start points inserted after point i to the new position of point
                // i+1.
                insertPointsNum += addedPointsNum + 1;
                int p = i + 1;
                insertedPoints.add(listLatlngs.get(p));
                indexMap.put(Integer.valueOf(p), Integer.valueOf(insertPointsNum));
            }
            // One colour and one index per emitted triple; skipped coinciding points and exhausted
            // start points can make this smaller than the item count.
            int resultArrayNum = resultData.size() / 3;
            int[] iIndexs = new int[resultArrayNum];
            int[] iColor = new int[resultArrayNum];
            getPolyLineColors(polylineOptions, iColor, iIndexs, resultData);
            polylineOptions.setColorsAndIndexes(iColor, iIndexs);
            for (itemIndex = 0; itemIndex < resultArrayNum; itemIndex++)
                HWLog.log("hw", "genLineColorsWithStEnPoints iIndexs[" + itemIndex + "]=" + iIndexs[itemIndex] + ",iColor=" + iColor[itemIndex]);
        } catch (Exception exception) {
            ErrorReporter.report(exception);
            return;
        }
    }

    /**
     * Fills the caller-sized arrays in step. Each triple's status goes through
     * polylineOptions.getColor and its index is copied; a triple with a null status or index
     * leaves 0 in both arrays at that slot.
     */
    private static void getPolyLineColors(PolylineOptions polylineOptions, int[] iColor, int[] iIndexs, List<Integer> resultData) {
        if (resultData == null)
            return;
        int size = resultData.size();
        if (size <= 0)
            return;
        int i;
        size /= 3;
        for (i = 0; i < size; i++) {
            if (resultData.get(i * 3) != null && resultData.get(i * 3 + 1) != null) {
                iColor[i] = polylineOptions.getColor(resultData.get(i * 3).intValue());
                iIndexs[i] = resultData.get(i * 3 + 1).intValue();
            }
        }
    }
}
