/*
 * Computes great-circle distances and finds neighbouring cells on top of Geohash. Encoding returns
 * a cell string. neighbors walks from that cell with Geohash's one-step moves. distance measures
 * from a point to the centre of a cell, which Geohash.center returns as {longitude, latitude}.
 * Nothing is shared between calls, so every method is a pure static function.
 */
package ad0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeoUtils {

    public static final double EARTH_RADIUS = 6378137;

    public static double toRadians(double d) {
        return (d * Math.PI) / 180.0;
    }

    public static String encode(double latitude, double longitude, int length) {
        return Geohash.encode(latitude, longitude, length);
    }

    /**
     * Returns nine cells: the eight neighbours in the order built by neighbors, then the centre
     * cell last.
     */
    public static List<String> encodeWithNeighbors(double latitude, double longitude, int length) {
        String encode = encode(latitude, longitude, length);
        if (TextUtils.isBlank(encode)) {
            throw new IllegalArgumentException("encode point fail");
        }
        List<String> neighbors = neighbors(encode);
        // This works only because neighbors returns an ArrayList copy; the fixed-size list from
        // Arrays.asList would throw on add.
        neighbors.add(encode);
        return neighbors;
    }

    public static double distance(double latitude, double longitude, String geohash) {
        if (TextUtils.isBlank(geohash)) {
            throw new IllegalArgumentException("geohash cannot be blank");
        }
        double[] center = Geohash.center(geohash);
        // center gives {longitude, latitude}, which matches this method's longitude-first
        // parameter order.
        return haversineDistance(longitude, latitude, center[0], center[1]);
    }

    /**
     * haversine公式
     */
    public static double haversineDistance(double longitude1, double latitude1, double longitude2,
                                           double latitude2) {
        double lat1 = toRadians(latitude1);
        double lat2 = toRadians(latitude2);
        double lon1 = toRadians(longitude1);
        double lon2 = toRadians(longitude2);

        double dLon = (lon1 - lon2) / 2;
        double dLat = (lat1 - lat2) / 2;

        // Each half-difference feeds sin², giving hav(Δlat) + cos·cos·hav(Δlon); asin of its root
        // is half the central angle.
        double angle30 = Math.asin(Math.sqrt(Math.pow(Math.sin(dLat), 2) + Math.cos(lat1) *
                Math.cos(lat2) * Math.pow(Math.sin(dLon), 2)));
        // Doubling the half-angle and multiplying by EARTH_RADIUS gives an arc length in the
        // radius's unit, which is metres for this value.
        return angle30 * 2 * EARTH_RADIUS;
    }


    /**
     * 返回geohash附近8个geohash
     */
    public static List<String> neighbors(String geohash) {
        // Diagonal neighbours come from stepping the north and south cells east or west. The array
        // runs clockwise from north: N, NE, E, SE, S, SW, W, NW.
        String left = Geohash.west(geohash);
        String top = Geohash.north(geohash);
        String right = Geohash.east(geohash);
        String bottom = Geohash.south(geohash);
        String[] neighbors = new String[8];
        neighbors[0] = top;
        neighbors[1] = Geohash.east(top);
        neighbors[2] = right;
        neighbors[3] = Geohash.east(bottom);
        neighbors[4] = bottom;
        neighbors[5] = Geohash.west(bottom);
        neighbors[6] = left;
        neighbors[7] = Geohash.west(top);
        return new ArrayList<>(Arrays.asList(neighbors));
    }
}
