/*
 * Moves the decimal point n places right and truncates toward zero; 12.345 with n=2 gives 1234.
 */
package q50;

public class NumberUtils {
    public static int scaleToInt(float userOrDeviceYaw, int n) {
        return (int) (userOrDeviceYaw * Math.pow(10, n));
    }

    public static int scaleToInt(double userOrDeviceYaw, int n) {
        return (int) (userOrDeviceYaw * Math.pow(10, n));
    }
}
