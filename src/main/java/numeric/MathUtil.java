/*
 * Computes sqrt(r*r + g*g) by scaling with the larger magnitude, so squaring cannot overflow; r=3,
 * g=4 gives h=0.75, then 4*1.25=5.
 */
package numeric;

public class MathUtil
{    public static double hypot(double r, double g) {
        double retval;
        double h;
        if (Math.abs(r) > Math.abs(g)) {
            h = g / r;
            retval = Math.abs(r) * Math.sqrt(1 + h * h);
        } else if (g != 0.0) {
            h = r / g;
            retval = Math.abs(g) * Math.sqrt(1 + h * h);
        } else {
            retval = 0.0;
        }
        return retval;
    }
}
