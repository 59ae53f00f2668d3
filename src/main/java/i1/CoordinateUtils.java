/*
 * Static geometry helpers that match positions to road links: they convert WGS84 to GCJ-02 and to
 * integer Mercator and back, and they measure meters, bearings and projections in a local flat
 * approximation. Link geometry arrives as integer Mercator points, which toGcj decodes before any
 * comparison with a position. Distances and bearings rest on offsetMeters and planarDistance, and
 * clamping onto a segment is decided by comparing bearings with angleBetween, with 90 degrees as
 * the cut. The class holds only constants, so calls need no order and share no state.
 */
package i1;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPoint;
import com.didi.flp.data_structure.LinkGeoPointGcj;
import com.didi.flp.data_structure.LocationWithQuality;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Point2Link;
import com.didi.flp.data_structure.VirtualLink;
import com.didi.flp.data_structure.WifiMinDistWrapper;

import java.util.List;

public class CoordinateUtils {

    public static final double PI = Math.PI;
    /**
     * Degrees-to-radians factor, pi/180: multiply degrees by it, divide radians by it.
     */
    public static final double DEG_TO_RAD = 0.017453292519943295;

    /**
     * With the next constant, the two ends of a linear radius model: offsetLonLat, planarDistance
     * and offsetMeters use the major value at latitude 0 and move linearly to the minor value at
     * latitude 90.
     */
    public static final double semiMajorAxisWgs = 6378137.0;
    public static final double semiMinorAxisWgs = 6356725.0;

    /**
     * Semi-major axis and squared eccentricity, used only by wgs84ToGcj02 to turn its offsets into
     * degrees.
     */
    public static final double semiMajorAxisGcj = 6378245.0;
    public static final double eccentricitySquared = 0.006693421622965943;

    /**
     * 从候选网络定位结果中选出置信度最高（且低于 99）的一个；最佳置信度不超过 1 时返回 null。
     */
    public static NetLocation pickBestConfidence(List<NetLocation> candidates) {
        // An empty list yields null. The first candidate seeds the best without the below-99 test;
        // later ones replace it only when strictly greater and below 99, so ties keep the earlier
        // entry. Example: confidences 50, 99, 70 give 70, while a best of 0.8 gives null.
        if (candidates.size() <= 0) {
            return null;
        }
        NetLocation best = candidates.get(0);
        for (int i = 1; i < candidates.size(); i++) {
            NetLocation cur = candidates.get(i);
            if (cur.getConfidence() < 99.0 && cur.getConfidence() > best.getConfidence()) {
                best = cur;
            }
        }
        return best.getConfidence() > 1.0 ? best : null;
    }

    /**
     * 将 GPS 位置投影到虚拟 link 上；按 link 方向判断位于端点之外时返回原位置。
     */
    public static double[] clampToSegment(GPSInternalWrapper gps, VirtualLink link) {
        // A missing link leaves the position unchanged, returned as a new array.
        if (link == null) {
            return new double[]{gps.lon, gps.lat};
        }
        double[] projected = clampProjectOntoSegment(link.sNode.getLon(), link.sNode.getLat(), link.eNode.getLon(), link.eNode.getLat(), gps.lon, gps.lat);
        double bearingFromEnd = bearingBetween(link.eNode.getLon(), link.eNode.getLat(), gps.lon, gps.lat);
        double bearingFromStart = bearingBetween(link.sNode.getLon(), link.sNode.getLat(), gps.lon, gps.lat);
        // The clamped result is replaced by the raw GPS position when the point lies ahead of the
        // end node (bearing from the end within 90 degrees of the link direction) or behind the
        // start node (bearing from the start more than 90 degrees off).
        if (angleBetween(link.direction, bearingFromEnd) < 90.0 || angleBetween(link.direction, bearingFromStart) > 90.0) {
            projected[0] = gps.lon;
            projected[1] = gps.lat;
        }
        return projected;
    }

    /**
     * 判断定位点在最近线段上的投影是否落在整条 link 的起点或终点上。
     */
    public static boolean isProjectionAtEnd(LinkBrief linkBrief, LocationWithQuality gps) {
        // Searches every adjacent pair of the whole geoPreLink array, skips pairs whose decoded
        // ends coincide and keeps the first index on ties. If every pair is skipped, minIdx stays
        // 0.
        float minDist = Float.MAX_VALUE;
        int minIdx = 0;
        for (int i = 0; i < linkBrief.geoPreLink.length - 1; i++) {
            LinkGeoPointGcj from = toGcj(linkBrief.geoPreLink[i]);
            LinkGeoPointGcj to = toGcj(linkBrief.geoPreLink[i + 1]);
            if (from.lon != to.lon || from.lat != to.lat) {
                float dist = (float) distanceToSegment(from.lon, from.lat, to.lon, to.lat, gps.lon, gps.lat);
                if (dist < minDist) {
                    minDist = dist;
                    minIdx = i;
                }
            }
        }

        LinkGeoPointGcj from = toGcj(linkBrief.geoPreLink[minIdx]);
        int idx2 = minIdx + 1;
        int end1 = minIdx + 2;
        // Moves the segment end past points equal to the start in raw integer coordinates, never
        // beyond index geoPreLinkCnt - 1. Example: with minIdx 0, points 0 and 1 equal and a count
        // of 4, idx2 becomes 2, then 3 if point 2 is also equal.
        while (linkBrief.geoPreLink[minIdx].lon == linkBrief.geoPreLink[idx2].lon
                && linkBrief.geoPreLink[minIdx].lat == linkBrief.geoPreLink[idx2].lat
                && end1 < linkBrief.geoPreLinkCnt) {
            idx2 = end1;
            end1++;
        }
        LinkGeoPointGcj to = toGcj(linkBrief.geoPreLink[idx2]);
        int end2 = idx2;
        double[] projected = clampProjectOntoSegment(from.lon, from.lat, to.lon, to.lat, gps.lon, gps.lat);
        // A clamped projection equal to the link's first vertex, or to its last vertex at
        // geoPreLinkCnt - 1, marks a point at or beyond that end of the whole link.
        if (minIdx == 0 && from.lon == projected[0] && from.lat == projected[1]) {
            return true;
        }
        return end2 == linkBrief.geoPreLinkCnt - 1 && to.lon == projected[0] && to.lat == projected[1];
    }

    /**
     * 将 WGS84 经纬度转换为 GCJ-02 坐标。
     */
    public static double[] wgs84ToGcj02(double lon, double lat) {
        // Points outside the rectangular bounds come back unchanged, so the shift applies only
        // inside them.
        if (isOutsideChina(lat, lon)) {
            return new double[]{lon, lat};
        }

        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = transformLat(x, y);
        double dLon = transformLon(x, y);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat). a/sqrt(magic) is the prime-vertical radius and a(1 -
        // e²)/magic^1.5 is the meridian radius, so the next two lines turn the offsets into
        // degrees of longitude (scaled by cos lat) and of latitude.
        magic = 1.0 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLon = (dLon * 180.0) / (semiMajorAxisGcj / sqrtMagic * Math.cos(radLat) * PI);
        // 6335552.717000426 = semiMajorAxisGcj * (1 - eccentricitySquared)
        dLat = (dLat * 180.0) / (6335552.717000426 / (magic * sqrtMagic) * PI);
        return new double[]{lon + dLon, lat + dLat};
    }

    /**
     * 计算从第一个经纬度点指向第二个点的方位角；两点过近时返回 -1。
     */
    public static double bearingBetween(double lon1, double lat1, double lon2, double lat2) {
        double bearing;
        // Offsets are east and north meters from the first point. When both are within 0.1 m the
        // result is the sentinel -1, which lies outside 0 to 360.
        double[] meters = offsetMeters(lon1, lat1, lon2, lat2);
        if (Math.abs(meters[0]) <= 0.1 && Math.abs(meters[1]) <= 0.1) {
            bearing = -1.0;
        } else {
            double dxMeters = meters[0];
            double dyMeters = meters[1];
            // atan2(east, north) measures clockwise from north, and normalizing to [0, 2π) then
            // multiplying by 180/π gives degrees. Example: due east gives 90, due south 180, and
            // due west gives -π/2, lifted to 3π/2, so 270.
            bearing = normalizeRadians(Math.atan2(dxMeters, dyMeters)) * 57.29577951308232;
        }
        return bearing;
    }

    /**
     * 根据中心经纬度和米级半径，计算方框在墨卡托平面上的左下角与右上角坐标。
     */
    public static int[] computeErrorBox(double lon, double lat, int radiusMeters, String crs) {
        try {
            // The west longitude paired with the south latitude forms the lower-left corner; the
            // east longitude with the north latitude forms the upper-right.
            double[] left = offsetLonLat(lon, lat, -radiusMeters, 0.0);
            double[] right = offsetLonLat(lon, lat, radiusMeters, 0.0);
            double[] bottom = offsetLonLat(lon, lat, 0.0, -radiusMeters);
            double[] top = offsetLonLat(lon, lat, 0.0, radiusMeters);

            int[] bottomLeft = toPixelCoords(left[0], bottom[1], crs);
            int[] topRight = toPixelCoords(right[0], top[1], crs);
            // Null means a system other than "wgs" or "gcj"; a null crs throws from equals and is
            // caught below, also giving null. For a positive radius the result is lower-left x, y,
            // then upper-right x, y in Mercator units.
            if (bottomLeft == null || topRight == null) {
                return null;
            }
            return new int[]{bottomLeft[0], bottomLeft[1], topRight[0], topRight[1]};
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 把 GPS 匹配到 link 线段中最近的一段并生成匹配结果对象。
     */
    public static Point2Link matchToLink(LinkBrief linkBrief, GPSInternalWrapper gps) {
        Point2Link res = new Point2Link();
        float minDist = Float.MAX_VALUE;
        int minIdx = 0;
        // Same nearest-segment search as isProjectionAtEnd: all adjacent pairs, identical decoded
        // pairs skipped, first minimum kept.
        for (int i = 0; i < linkBrief.geoPreLink.length - 1; i++) {
            LinkGeoPointGcj from = toGcj(linkBrief.geoPreLink[i]);
            LinkGeoPointGcj to = toGcj(linkBrief.geoPreLink[i + 1]);
            if (from.lon != to.lon || from.lat != to.lat) {
                float dist = (float) distanceToSegment(from.lon, from.lat, to.lon, to.lat, gps.lon, gps.lat);
                if (dist < minDist) {
                    minDist = dist;
                    minIdx = i;
                }
            }
        }
        LinkGeoPointGcj from = toGcj(linkBrief.geoPreLink[minIdx]);
        int idx2 = minIdx + 1;
        int end1 = minIdx + 2;
        // Stretches the segment end past points repeating the start, capped at geoPreLinkCnt - 1.
        while (linkBrief.geoPreLink[minIdx].lon == linkBrief.geoPreLink[idx2].lon
                && linkBrief.geoPreLink[minIdx].lat == linkBrief.geoPreLink[idx2].lat
                && end1 < linkBrief.geoPreLinkCnt) {
            idx2 = end1;
            end1++;
        }
        LinkGeoPointGcj to = toGcj(linkBrief.geoPreLink[idx2]);
        int end2 = idx2;
        double[] projected = clampProjectOntoSegment(from.lon, from.lat, to.lon, to.lat, gps.lon, gps.lat);
        // distFraction is the distance in meters from the segment start to the clamped projection,
        // not a ratio.
        float distFraction = (float) planarDistance(from.lon, from.lat, projected[0], projected[1]);

        // notVertical marks a projection clamped onto the first vertex of the whole link or onto
        // its last one; clamping onto an inner vertex leaves it false.
        res.notVertical = false;
        if (minIdx == 0 && from.lon == projected[0] && from.lat == projected[1]) {
            res.notVertical = true;
        } else
        if (end2 == linkBrief.geoPreLinkCnt - 1 && to.lon == projected[0] && to.lat == projected[1]) {
            res.notVertical = true;
        }

        // These decode the same indexes as from and to, so closeProj equals projected.
        LinkGeoPointGcj startPoint = toGcj(linkBrief.geoPreLink[minIdx]);
        LinkGeoPointGcj endPoint = toGcj(linkBrief.geoPreLink[end2]);

        double[] closeProj = clampProjectOntoSegment(startPoint.lon, startPoint.lat, endPoint.lon, endPoint.lat, gps.lon, gps.lat);

        res.minDistGps = minDist;
        res.closeIndex = minIdx;
        res.closeIndexEnd = end2;
        res.distFraction = distFraction;
        res.closeProjLon = (float) closeProj[0];
        res.closeProjLat = (float) closeProj[1];
        res.startCoordPLon = (float) startPoint.lon;
        res.startCoordPLat = (float) startPoint.lat;
        res.endCoordPLon = (float) endPoint.lon;
        res.endCoorRLat = (float) endPoint.lat;
        // lineDirection is -1 when the two vertices lie within 0.1 m in both axes.
        res.lineDirection = (float) bearingBetween(startPoint.lon, startPoint.lat, endPoint.lon, endPoint.lat);
        res.distOfClosedIndex = linkBrief.distVec[minIdx];
        return res;
    }

    /**
     * 计算两个方向角之间的最短角度差并返回带符号结果。
     */
    public static double angleDiff(double angleA, double angleB) {
        double direction = 1.0;
        double temp;
        if (angleB >= angleA) {
            temp = angleA;
            angleA = angleB;
            angleB = temp;
        } else {
            direction = -1.0;
        }
        double diffA = angleA - angleB;
        double diffB = angleB - angleA + 360.0;
        // After the swap angleA holds the larger value, and direction is +1 only when angleB was
        // larger or equal. The result is angleB measured from angleA, clockwise positive, within
        // [-180, 180]. Example: angleA 10 and angleB 350 swap, diffA is 340 and diffB is 30, so
        // the result is -30; angleA 350 and angleB 10 give +30.
        return direction * (diffA <= diffB ? diffA : -1.0 * (diffB));
    }

    /**
     * 判断 GPS 点沿 link 方向是否位于起点与终点之间。
     */
    public static boolean isWithinLinkAngles(GPSInternalWrapper gps, VirtualLink link) {
        // Bearings here run from the GPS point to each node, the reverse of clampToSegment. Both
        // nodes must be set.
        double angleToStart = bearingBetween(gps.lon, gps.lat, link.sNode.getLon(), link.sNode.getLat());
        double angleToEnd = bearingBetween(gps.lon, gps.lat, link.eNode.getLon(), link.eNode.getLat());
        double offStart = angleBetween(angleToStart, link.direction);
        double offEnd = angleBetween(angleToEnd, link.direction);
        // True when the start node is at least 90 degrees off the link direction (behind the
        // point) and the end node is within 90 degrees (ahead). Example: with direction 0, a start
        // due south (180) and an end due north (0) give true.
        return !(offStart < 90.0) && !(offEnd > 90.0);
    }

    /**
     * GCJ-02 转换中的纬度偏移量。
     */
    public static double transformLat(double x, double y) {
        // x and y are degree offsets from longitude 105 and latitude 35. The result is a
        // polynomial plus three pairs of sine terms, each pair scaled by 2/3, and wgs84ToGcj02
        // later turns it into degrees.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin((y / 3.0) * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin((y / 12.0) * PI) + 320.0 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * GCJ-02 转换中的经度偏移量。
     */
    public static double transformLon(double x, double y) {
        double factor = 0.1;
        double base = 300.0;
        // Longitude counterpart of transformLat; its second and third sine pairs depend on x,
        // where transformLat's depend on y.
        double ret = base + x + 2.0 * y + factor * x * x + factor * x * y + factor * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin((x / 3.0) * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin((x / 12.0) * PI) + 300.0 * Math.sin((x / 30.0) * PI)) * 2.0 / 3.0;
        return ret;
    }

    public static boolean isOutsideChina(double lat, double lon) {
        // A plain rectangle in degrees, with points on the edges counting as inside. Latitude is
        // the first argument.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * 计算两个方向角之间的最短夹角。
     */
    public static double angleBetween(double angleA, double angleB) {
        double min;
        // With both angles in [0, 360], this returns the smaller of the direct gap and the wrapped
        // gap, within [0, 180]. Example: 350 and 10 give diff 340 and alt 20, so 20.
        double max = angleA >= angleB ? angleA : angleB;
        if (max == angleA) {
            min = angleB;
        } else {
            min = angleA;
        }
        double diff = max - min;
        double alt = min - max + 360.0;
        return diff < alt ? diff : alt;
    }

    /**
     * 将经纬度按东向、北向的米数偏移。
     */
    public static double[] offsetLonLat(double lon, double lat, double dLon, double dLat) {
        // Offsets under 1e-7 m in both axes return the input unchanged.
        if (Math.abs(dLon) < 1.0E-7 && Math.abs(dLat) < 1.0E-7) {
            return new double[]{lon, lat};
        }

        double lonRad = lon * DEG_TO_RAD;
        double latRad = lat * DEG_TO_RAD;
        // East meters are divided by radius·cos(lat), so a step in meters covers more longitude
        // toward the poles. Example: 100 m east at latitude 0 adds 100/6378137 rad, about 0.000898
        // degrees.
        double localRadius = semiMinorAxisWgs + (semiMajorAxisWgs - semiMinorAxisWgs) * (90.0 - lat) / 90.0;

        double newLon = lonRad + (dLon / (localRadius * Math.cos(latRad)));
        newLon /= DEG_TO_RAD;
        double newLat = latRad + (dLat / localRadius);
        newLat /= DEG_TO_RAD;
        return new double[]{newLon, newLat};
    }

    /**
     * 计算三角形面积。
     */
    public static double triangleArea(double x1, double y1, double x2, double y2, double x3, double y3) {
        // Heron's formula on side lengths in meters. Math.abs keeps rounding on nearly collinear
        // points from producing a square root of a negative number.
        double ab = planarDistance(x1, y1, x2, y2);
        double ac = planarDistance(x1, y1, x3, y3);
        double bc = planarDistance(x2, y2, x3, y3);
        double p = (ab + ac + bc) / 2.0;
        return Math.sqrt(Math.abs(p * (p - ab) * (p - ac) * (p - bc)));
    }

    /**
     * 计算当前点到直线方程上的投影距离。
     */
    public static double distanceToProjection(double x1, double y1, double x2, double y2, double px, double py) {
        // Uses the foot on the unbounded line, so points beyond the ends still measure to the
        // line. Identical ends make the foot the point itself, giving 0.
        double[] projected = projectOntoLine(x1, y1, x2, y2, px, py);
        return planarDistance(px, py, projected[0], projected[1]);
    }

    /**
     * 计算点在线段上的投影，投影落在线段之外时返回最近的端点。
     */
    public static double[] clampProjectOntoSegment(double x1, double y1, double x2, double y2, double px, double py) {
        if (x1 == x2 && y1 == y2) {
            return new double[]{x1, y1};
        }
        // An exactly zero cross product in raw coordinates means the point lies on the line
        // through both ends, and it is returned as is.
        if ((y1 - py) * (x2 - px) == (x1 - px) * (y2 - py)) {
            return new double[]{px, py};
        }
        double dirFromStart = bearingBetween(x1, y1, px, py);
        double dirSegment = bearingBetween(x1, y1, x2, y2);
        // An angle over 90 degrees between start-to-point and start-to-end puts the point behind
        // the start, so the start is returned; the next check does the same from the end. These
        // bearings are in meters.
        if (angleBetween(dirFromStart, dirSegment) > 90.0) {
            return new double[]{x1, y1};
        }
        double dirFromEnd = bearingBetween(x2, y2, px, py);
        double dirReverse = bearingBetween(x2, y2, x1, y1);
        if (angleBetween(dirFromEnd, dirReverse) > 90.0) {
            return new double[]{x2, y2};
        }
        // Only a point between the two perpendicular bounds reaches the unclamped foot.
        return projectOntoLine(x1, y1, x2, y2, px, py);
    }

    /**
     * 查找最近的线段。
     */
    public static WifiMinDistWrapper findNearestSegment(double lon, double lat, LinkBrief linkBrief) {
        WifiMinDistWrapper result = new WifiMinDistWrapper();
        float minDist = Float.MAX_VALUE;
        LinkGeoPointGcj bestStart = null;
        LinkGeoPointGcj bestEnd = null;
        // Covers the first geoPreLinkCnt points without skipping repeats, since clamping onto a
        // zero-length pair returns its point. Fewer than two points leave dist at Float.MAX_VALUE,
        // both ends null and the projection fields at their defaults.
        for (int i = 0; i < linkBrief.geoPreLinkCnt - 1; i++) {
            LinkGeoPointGcj start = toGcj(linkBrief.geoPreLink[i]);
            LinkGeoPointGcj end = toGcj(linkBrief.geoPreLink[i + 1]);
            double[] projected = clampProjectOntoSegment(start.lon, start.lat, end.lon, end.lat, lon, lat);
            float dist = (float) planarDistance(projected[0], projected[1], lon, lat);
            // Only a strictly smaller distance replaces the best, so ties keep the earlier
            // segment, stored together with its projection.
            if (dist < minDist) {
                minDist = dist;
                bestStart = start;
                bestEnd = end;
                result.projLon = (float) projected[0];
                result.projLat = (float) projected[1];
            }
        }
        result.dist = minDist;
        result.startPorj = bestStart;
        result.endProj = bestEnd;
        return result;
    }

    /**
     * 计算点到线段的距离（米）。
     */
    public static double distanceToSegment(double x1, double y1, double x2, double y2, double px, double py) {
        // Works from the three side lengths in meters, with a 0.1 m tolerance in the tests below.
        double distSegment = planarDistance(x1, y1, x2, y2);
        double distA = planarDistance(x1, y1, px, py);
        double distB = planarDistance(x2, y2, px, py);
        if (distSegment < 0.1) {
            return distA;
        }
        if (distA < 0.1 || distB < 0.1) {
            return 0.0;
        }
        // The two sides add up to the segment length, so the point lies on the segment.
        if (distA + distB - distSegment < 0.1) {
            return 0.0;
        }
        // The start lies between the point and the end, so the point sits on the extension behind
        // the start; the next test covers the end.
        if (distA + distSegment - distB < 0.1) {
            return distA;
        }
        if (distB + distSegment - distA < 0.1) {
            return distB;
        }
        // An obtuse angle at the end (b² + s² < a²) makes the end the nearest point; the next test
        // does the same at the start.
        if (Math.pow(distB, 2.0) + Math.pow(distSegment, 2.0) < Math.pow(distA, 2.0)) {
            return distB;
        }
        if (Math.pow(distA, 2.0) + Math.pow(distSegment, 2.0) < Math.pow(distB, 2.0)) {
            return distA;
        }
        // The height over the segment is twice Heron's area divided by the base. Example: a 3 m
        // segment with sides 4 and 5 passes every test above (a² + s² equals b² but is not less),
        // giving area 6 and a height of 2·6/3 = 4.
        double s = (distA + distB + distSegment) * 0.5;
        return Math.sqrt(s * (s - distA) * (s - distB) * (s - distSegment)) * 2.0 / distSegment;
    }

    /**
     * 两个方向角相加，结果归一到 [0, 360]。
     */
    public static double addAngles(double angle1, double angle2) {
        // Negative inputs are lifted by 360 once, and a sum of exactly 360 is kept. Example: 350 +
        // 20 gives 370, returned as 10; -10 and 5 give 355.
        if (angle1 < 0.0) angle1 += 360.0;
        if (angle2 < 0.0) angle2 += 360.0;
        double sum = angle1 + angle2;
        if (sum > 360.0) {
            sum -= 360.0;
        }
        if (sum < 0.0) {
            sum += 360.0;
        }
        return sum;
    }

    public static double planarDistance(double lon1, double lat1, double lon2, double lat2) {
        // Equirectangular approximation around the first point: the longitude difference is scaled
        // by radius·cos(lat1) and the latitude difference by the radius, both taken at lat1, so
        // swapping the points can change the result slightly. Example: 0.001 degrees of latitude
        // at the equator is about 111.3 m.
        double radLat = lat1 * PI / 180.0;
        double radius = semiMinorAxisWgs + (semiMajorAxisWgs - semiMinorAxisWgs) * (90.0 - lat1) / 90.0;
        double xDist = (lon2 * PI / 180.0 - lon1 * PI / 180.0) * (radius * Math.cos(radLat));
        double yDist = (lat2 * PI / 180.0 - radLat) * radius;
        return Math.sqrt(xDist * xDist + yDist * yDist);
    }

    public static double perpendicularDistance(double x1, double y1, double x2, double y2, double px, double py) {
        // Exact collinearity returns -1 rather than 0. Identical ends always take this branch,
        // because both sides of the test reduce to the same product.
        if ((y1 - py) * (x2 - px) == (x1 - px) * (y2 - py)) {
            return -1.0;
        }
        double[] projected = projectOntoLine(x1, y1, x2, y2, px, py);
        return planarDistance(px, py, projected[0], projected[1]);
    }

    public static double[] projectOntoLine(double x1, double y1, double x2, double y2, double px, double py) {
        if (y1 == y2 && x1 == x2) {
            return new double[]{px, py};
        }
        // Closed-form foot of the perpendicular, computed in the input units with no cos(lat)
        // scaling; cross is the 2-D cross product of the two ends.
        double dx = x1 - x2;
        double dy = y1 - y2;
        double pyDy = py * dy;
        double cross = y2 * x1 - y1 * x2;
        double tempSq = dy * dy + dx * dx;
        double px2 = (px * dx * dx + pyDy * dx - cross * dy) / tempSq;
        double py2 = (pyDy * dy + dy * px * dx + cross * dx) / tempSq;
        return new double[]{px2, py2};
    }

    public static double normalizeRadians(double angle) {
        // Example: -π/2 gives turns -0.25, truncated to 0, and is then lifted to 3π/2.
        double turns = angle / (PI * 2.0);
        // Removes whole turns (none while |turns| < 1); the following check lifts negatives, so the
        // result lies in [0, 2·PI).
        angle -= (int) turns * (PI * 2.0);
        if (angle < 0.0) {
            angle += PI * 2.0;
        }
        return angle;
    }

    public static double[] offsetMeters(double lon1, double lat1, double lon2, double lat2) {
        // Same model as planarDistance but keeps the signs: index 0 is meters east of the first
        // point and index 1 meters north.
        double radLat = lat1 * PI / 180.0;
        double radius = semiMinorAxisWgs + (semiMajorAxisWgs - semiMinorAxisWgs) * (90.0 - lat1) / 90.0;
        double xDist = (lon2 * PI / 180.0 - lon1 * PI / 180.0) * (radius * Math.cos(radLat));
        double yDist = (lat2 * PI / 180.0 - radLat) * radius;
        return new double[]{xDist, yDist};
    }

    /**
     * 将 wgs 或 gcj 经纬度转换为 GCJ-02 下的墨卡托平面坐标；坐标系未知时返回 null。
     */
    public static int[] toPixelCoords(double lon, double lat, String crs) {
        double[] coords;
        // "wgs" input is shifted to GCJ-02 first and "gcj" is used as is; a null crs throws from
        // equals.
        if (crs.equals("wgs")) {
            coords = wgs84ToGcj02(lon, lat);
        } else if (crs.equals("gcj")) {
            coords = new double[]{lon, lat};
        } else {
            coords = null;
        }
        if (coords == null) {
            return null;
        }
        int[] res = new int[2];
        double x = coords[0];
        // Spherical Mercator: 111319.49077777778 equals semiMajorAxisWgs·π/180, meters per degree
        // on the equator, and 0.008726646259971648 is π/360. Casting to int truncates toward zero.
        // Example: latitude 0 gives tan(π/4) = 1, so y = 0.
        double y = Math.log(Math.tan((coords[1] + 90.0) * 0.008726646259971648)) / 0.017453292519943295 * 111319.49077777778;
        res[0] = (int) (x * 111319.49077777778);
        res[1] = (int) y;
        return res;
    }

    public static LinkGeoPointGcj toGcj(LinkGeoPoint p) {
        LinkGeoPointGcj gcj = new LinkGeoPointGcj();
        // Decodes an integer Mercator vertex to degrees without any datum shift.
        double[] coords = toLonLat(p.lon, p.lat);
        gcj.lon = coords[0];
        gcj.lat = coords[1];
        return gcj;
    }

    public static double[] toLonLat(int x, int y) {
        // Inverts the Mercator step of toPixelCoords: exp recovers tan((lat + 90)·π/360), and atan
        // divided by π/360 gives lat + 90. Example: y = 0 gives 90 - 90 = 0.
        double lat = Math.atan(Math.exp(((double) y / 111319.49077777778) * 0.017453292519943295)) / 0.008726646259971648 - 90.0;
        double lon = (double) x / 111319.49077777778;
        return new double[]{lon, lat};
    }

    public static double distanceToLink(GPSInternalWrapper gps, VirtualLink link) {
        NetLocation end = link.eNode;
        if (end != null) {
            NetLocation start = link.sNode;
            return distanceToSegment(start.getLon(), start.getLat(), end.getLon(), end.getLat(), gps.lon, gps.lat);
        }
        NetLocation start = link.sNode;
        // Without an end node, a second point is placed 0.1 coordinate units from the start along
        // link.direction, using sin for east and cos for north, so the direction counts clockwise
        // from north. Example: direction 90 gives lon + 0.1 at the same latitude.
        double dx = start.getLon() + 0.1 * Math.sin(Math.toRadians(link.direction));
        double dy = start.getLat() + 0.1 * Math.cos(Math.toRadians(link.direction));
        return distanceToSegment(start.getLon(), start.getLat(), dx, dy, gps.lon, gps.lat);
    }

    public static float normalizedAngleDiff(double angle1, double angle2) {
        double min;
        // Same result as angleDiff, but as a float; equal angles take the negative branch and
        // yield -0.0.
        double sign = -1.0;
        double max = angle1;
        if (angle2 > angle1) {
            max = angle2;
            min = angle1;
            sign = 1.0;
        } else {
            min = angle2;
        }
        double diff1 = max - min;
        double diff2 = min - max + 360.0;
        return (float) (sign * (diff1 <= diff2 ? diff1 : -1.0 * diff2));
    }

    public static float[] projectionRatiosAndSide(double x1, double y1, double x2, double y2, double px, double py) {
        double angleToStart = bearingBetween(x1, y1, px, py);
        double angleToEnd = bearingBetween(x1, y1, x2, y2);
        float offsetStart = angleBetween(angleToStart, angleToEnd) > 90.0 ? 1.0F : 0.0F;
        angleToStart = bearingBetween(x2, y2, px, py);
        angleToEnd = bearingBetween(x2, y2, x1, y1);
        // The third value is 1 when the point lies behind the start or beyond the end (an angle
        // over 90 degrees at either end), and 0 otherwise.
        float offsetEnd = angleBetween(angleToStart, angleToEnd) > 90.0 ? 1.0F : offsetStart;
        // Unclamped foot with the same formula as projectOntoLine but without its guard: identical
        // ends make tempSq 0 and both coordinates NaN.
        double dx = x1 - x2;
        double dy = y1 - y2;
        double pyDy = py * dy;
        double cross = y2 * x1 - y1 * x2;
        double tempSq = dy * dy + dx * dx;
        float projLon = (float) ((px * dx * dx + pyDy * dx - cross * dy) / tempSq);
        float projLat = (float) ((pyDy * dy + dy * px * dx + cross * dx) / tempSq);
        return new float[]{projLon, projLat, offsetEnd};
    }

    public static float[] computeMatchStats(LocationWithQuality gps, LinkBrief linkBrief) {
        // With fewer than two points the result is Float.MAX_VALUE with a flag of 0.
        double minDist = Float.MAX_VALUE;
        float isBearBetweenLinks = 0;
        for (int i = 0; i < linkBrief.geoPreLinkCnt - 1; i++) {
            LinkGeoPointGcj start = toGcj(linkBrief.geoPreLink[i]);
            LinkGeoPointGcj end = toGcj(linkBrief.geoPreLink[i + 1]);
            float dist = (float) distanceToSegment(start.lon, start.lat, end.lon, end.lat, gps.lon, gps.lat);
            float linkDir = (float) bearingBetween(start.lon, start.lat, end.lon, end.lat);
            // The flag becomes 1 if any segment's bearing is within 45 degrees of the GPS bearing;
            // a GPS bearing of 0 or below never sets it.
            if (gps.bearing > 0.0f && angleBetween(gps.bearing, linkDir) < 45.0) {
                isBearBetweenLinks = 1;
            }
            if (dist < minDist) {
                minDist = dist;
            }
        }
        return new float[]{(float) minDist, isBearBetweenLinks};
    }

}
