/*
 * Holds a static scan count; isReached becomes true once the count exceeds max.
 */
package o40;

public class ScanCounter {

    public static int count = 0;

    public static boolean isReached(int max) {
        if (count < max + 1) {
            return false;
        } else {
            return true;
        }
    }

    public static void increment() {
        count++;
    }

}
