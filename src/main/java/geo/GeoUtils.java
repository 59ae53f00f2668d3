/*
 * Turns a zoom, a density and a latitude into a resolution figure rounded to four decimal places.
 */
package geo;

import java.text.DecimalFormat;

public class GeoUtils {
    public static final double EARTH_CIRCUMFERENCE = 2.003750834E7d;
    public static final int HALF_CIRCLE_DEGREES = 180;

    public static double calcResolution(float zoom, double density, double lat) {
        // At latitude 0 the cosine is 1, so the divisor is the constant over 180.
        double mapLength = zoom * density / (Math.cos(lat * Math.PI / 180.0d) * 2.003750834E7d / 180.0d);
        try {
            // DecimalFormat follows the default locale, so parsing may fail where the decimal
            // separator is a comma; in that case the unrounded value is returned.
            return Double.valueOf(new DecimalFormat("#.0000").format(mapLength)).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return mapLength;
        }
    }
}
