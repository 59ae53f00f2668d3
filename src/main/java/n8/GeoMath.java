package n8;

/**
 * Stateless spherical and Mercator math helpers.
 * <p>
 * It has no Android dependencies and no side effects.
 * </p>
 */
public class GeoMath {

    /** Mean Earth radius in meters. */
    public static final double EARTH_RADIUS = 6371009.0;

    /**
     * Haversine of the angle whose sine is {@code x}:
     * <pre>
     *   x² / (2 * (1 + sqrt(1 − x²)))
     * </pre>
     */
    public static double archHalfTerm(double x) {
        double squared = x * x;
        // This equals (1 − sqrt(1 − x²)) / 2 but avoids cancellation for small x. |x| must be at
        // most 1, or sqrt yields NaN.
        return squared / (Math.sqrt(1.0 - squared) + 1.0) * 0.5;
    }

    /**
     * Combines two haversine values:
     * <pre>
     *   2 * (sT + sPhi - 2 * (sT * phi + sPhi * t))
     * </pre>
     * where sT = sqrt((1 - t) * t) and sPhi = sqrt((1 - phi) * phi).
     *
     * @param t   first haversine value
     * @param phi second haversine value
     * @return computed value
     */
    public static double sqrtOverlap(double t, double phi) {
        double sqrtT = Math.sqrt((1.0 - t) * t);
        double sqrtPhi = Math.sqrt((1.0 - phi) * phi);
        // Each argument must stay in [0, 1], or the square roots give NaN.
        return (sqrtT + sqrtPhi - (sqrtT * phi + sqrtPhi * t) * 2.0) * 2.0;
    }

    /**
     * Haversine of the central angle between two points, given their
     * latitudes and their longitude difference in radians:
     * <pre>
     *   hav(lat1 − lat2) + hav(dLng) * cos(lat1) * cos(lat2)
     * </pre>
     */
    public static double haversineDistance(double lat1, double lat2, double dLng) {
        // The result lies in [0, 1]. Passing it to inverseHaversine gives the central angle, and
        // multiplying that by EARTH_RADIUS gives meters. For example, lat1 = lat2 = 0 and dLng =
        // π/2 give 0.5, which maps to an angle of π/2.
        return haversine(lat1 - lat2) + haversine(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    /**
     * Clamps {@code value} to the closed interval [{@code lo}, {@code hi}].
     *
     * @param value value to clamp
     * @param lo    lower bound (inclusive)
     * @param hi    upper bound (inclusive)
     * @return      clamped value in [lo, hi]
     */
    public static double clamp(double value, double lo, double hi) {
        if (value < lo) return lo;
        if (value > hi) return hi;
        return value;
    }

    /**
     * Mercator Y projection from latitude (radians).
     * <pre>
     *   log(tan(lat / 2 + π/4))
     * </pre>
     *
     * @param lat latitude in radians
     * @return Mercator projected Y value
     */
    public static double mercatorY(double lat) {
        // Latitude 0 maps to 0. The value diverges toward ±π/2, so poles give infinite or huge
        // values.
        return Math.log(Math.tan(0.5 * lat + Math.PI / 4.0));
    }

    /**
     * Inverse Mercator Y projection: converts a projected Y back to latitude (radians).
     * <pre>
     *   2 * atan(exp(y)) - π/2
     * </pre>
     *
     * @param y projected Y value
     * @return latitude in radians
     */
    public static double inverseMercatorLat(double y) {
        // Inverse of mercatorY, so y = 0 returns latitude 0.
        return 2.0 * Math.atan(Math.exp(y)) - Math.PI / 2.0;
    }

    /**
     * Returns {@code true} when {@code a} and {@code b} are closer than 1e-6.
     * Useful for floating-point comparisons where exact equality is unreliable.
     *
     * @param a first value
     * @param b second value
     * @return true if |a - b| < 1e-6
     */
    public static boolean isAlmostEqual(double a, double b) {
        // This is an absolute tolerance, so it does not scale with the size of the values.
        return Math.abs(a - b) < 1.0e-6;
    }

    /**
     * Haversine function applied to an angle: hav(θ) = sin(θ/2)².
     *
     * @param angle angle in radians
     * @return haversine (sine-squared of half the angle), in [0, 1]
     */
    public static double haversine(double angle) {
        double half = Math.sin(0.5 * angle);
        return half * half;
    }

    /**
     * Inverse haversine: given h = hav(θ), returns θ.
     * <pre>
     *   θ = 2 * arcsin(sqrt(h))
     * </pre>
     *
     * @param h haversine value in [0, 1]
     * @return angle in radians
     */
    public static double inverseHaversine(double h) {
        // An h slightly above 1 from rounding makes sqrt/asin return NaN, so callers may need to
        // clamp first.
        return 2.0 * Math.asin(Math.sqrt(h));
    }

    /**
     * Sine of the central angle, computed from its haversine value.
     * <pre>
     *   2 * sqrt(h * (1 - h))
     * </pre>
     *
     * @param h haversine of the central angle in [0, 1]
     * @return sine of the central angle
     */
    public static double chordFromHaversine(double h) {
        // For example, h = 0.5 (a 90° angle) gives 1.0.
        return 2.0 * Math.sqrt(h * (1.0 - h));
    }

    /**
     * Normalizes {@code angle} into the range [0, {@code modulus}).
     * <pre>
     *   (angle % modulus + modulus) % modulus
     * </pre>
     *
     * @param angle   angle in radians
     * @param modulus period (2π for a full circle)
     * @return normalized angle in [0, modulus)
     */
    public static double normalizeAngle(double angle, double modulus) {
        // Java % keeps the sign of the dividend, so adding the modulus fixes negatives. For
        // example, −1 with modulus 2π gives 2π − 1. The modulus must be positive.
        return (angle % modulus + modulus) % modulus;
    }

    /**
     * Shifts {@code angle} into the half-open interval [lo, hi).
     * <pre>
     *   if (angle < lo || angle >= hi) angle = normalizeAngle(angle - lo, hi - lo) + lo
     * </pre>
     *
     * @param angle angle in radians
     * @param lo    lower bound (inclusive)
     * @param hi    upper bound (exclusive)
     * @return angle in [lo, hi)
     */
    public static double wrapIntoRange(double angle, double lo, double hi) {
        // For example, lo = −π and hi = π turn an angle of 4 into 4 − 2π.
        return angle >= lo && angle < hi ? angle : normalizeAngle(angle - lo, hi - lo) + lo;
    }
}
