/*
 * Makes a random sampling decision at a per-mille rate.
 */
package l1;

import java.util.Random;

public class SampleUtils {
    public static final Random RANDOM = new Random();

    /**
     * @param sampleRate 采样率 3代表0.3%
     * @return 是否采样成功
     */
    public static boolean sample(int sampleRate) {
        // Rates of 1000 or more always pass and rates of 0 or below never do; otherwise
        // nextInt(1000) yields 0 to 999, so a rate of 3 passes only on draws 0 to 2.
        if (sampleRate >= 1000) {
            return true;
        } else if (sampleRate <= 0) {
            return false;
        }
        return RANDOM.nextInt(1000) < sampleRate;
    }
}
