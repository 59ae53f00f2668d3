/*
 * Holds static counters for four VDR error codes, with a flag and an upload timestamp stored
 * alongside for other code to read and write.
 */
package l1;

import java.util.Arrays;

/**
 * VDR错误码计数状态
 */
public class VdrErrorState {
    public static int[] vdrErrorCodeCountArray = new int[4];
    public static boolean justLostEskf;
    public static long lastOmegaUploadTime;

    /**
     * 采集周期的最长时间
     */
    public static final long OMEGA_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;

    /**
     * Zeroes only the counters; justLostEskf and lastOmegaUploadTime keep their values.
     */
    public static void reset() {
        Arrays.fill(vdrErrorCodeCountArray, 0);
    }

    public static boolean hasErrors() {
        // The null check guards against the array being replaced, since the field is public and
        // not final.
        if (vdrErrorCodeCountArray != null) {
            for (int i = 0; i < vdrErrorCodeCountArray.length; i++) {
                if (vdrErrorCodeCountArray[i] > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
