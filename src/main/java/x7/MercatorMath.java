/*
 * Spherical-trigonometry and Mercator helpers in radians. They cover haversine forms for central
 * angles, conversions between latitude and Mercator y, a tolerance comparison, and range wrapping
 * and clamping.
 */
package x7;

public class MercatorMath {
    public static final double EARTH_RADIUS = 6371009.0d;

    public static double inverseHaversineHalf(double sinValue) {
        double sinSquared = sinValue * sinValue;
        // Equals (1 - cos x) / 2, the haversine of the angle x with the given sine, taking cos x
        // as non-negative. This form keeps precision for small x.
        return sinSquared / (Math.sqrt(1.0d - sinSquared) + 1.0d) * 0.5d;
    }

    public static double centralAngleFromHaversine(double greatCircleHav) {
        return 2.0d * Math.asin(Math.sqrt(greatCircleHav));
    }

    public static boolean approxEqual(double a, double b) {
        return Math.abs(a - b) < 1.0E-6d;
    }

    public static double latitudeFromMercatorY(double y) {
        // Inverse of mercatorYFromLatitude; y = 0 maps to latitude 0.
        return (2.0d * Math.atan(Math.exp(y))) - 1.5707963267948966d;
    }

    public static double mercatorYFromLatitude(double lat) {
        return Math.log(Math.tan((lat * 0.5d) + 0.7853981633974483d));
    }

    public static double sinDoubleAngleTerm(double sinSquared) {
        return 2.0d * Math.sqrt((1.0d - sinSquared) * sinSquared);
    }

    public static double greatCircleHavSum(double lat1, double lat2, double a) {
        return haversine(lat1 - lat2) + haversine(a) * Math.cos(lat1) * Math.cos(lat2);
    }

    public static double greatCircleHavDiff(double lat1, double lat2) {
        return 2.0d * ((Math.sqrt((1.0d - lat1) * lat1) + Math.sqrt((1.0d - lat2) * lat2)) - (2.0d * ((Math.sqrt((1.0d - lat1) * lat1) * lat2) + (Math.sqrt((1.0d - lat2) * lat2) * lat1))));
    }

    public static double haversine(double radius) {
        double sinRadius = Math.sin(0.5d * radius);
        return sinRadius * sinRadius;
    }

    public static double floorMod(double a, double b) {
        // Adding b before the second modulo lifts negative remainders, so floorMod(-30, 360) is
        // 330.
        return (a % b + b) % b;
    }

    public static double wrapIntoRange(double value, double min, double max) {
        if (value >= min && value < max) {
            return value;
        }
        // Wraps the offset from min into [min, max); 190 in [-180, 180) gives floorMod(370, 360) -
        // 180 = -170.
        return floorMod(value - min, max - min) + min;
    }

    public static double clamp(double value, double min, double max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }
}
