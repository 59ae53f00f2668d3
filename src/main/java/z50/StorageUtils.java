/*
 * Reports free space on the data partition and strips whitespace from strings.
 */
package z50;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

public class StorageUtils {
    /**
     * Multiplies available blocks by block size, so 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000; a StatFs failure leaves both at zero and returns 0.
     */
    public static long getAvailableSize() {
        long blockSize = 0L;
        long availableBlockSize = 0L;
        long totalSize = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            blockSize = statFs.getBlockSizeLong();
            totalSize = statFs.getBlockCountLong();
            availableBlockSize = statFs.getAvailableBlocksLong();
        } catch (Exception e) {
        }
        long availableSize = availableBlockSize * blockSize;
        Logger.d("UpgradeSDK_FileUtils", "Total Size：" + totalSize * blockSize + " Available Size：" + availableSize);
        return availableSize;
    }

    /**
     * "\\s*" removes all whitespace, so " a b\n" becomes "ab".
     */
    public static String removeWhitespace(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replaceAll("\\s*", "");
    }

    /**
     * Since a failed query reports 0, only a fileSize of 0 or less passes in that case.
     */
    public static boolean hasEnoughSpace(long fileSize) {
        if (getAvailableSize() >= fileSize) {
            return true;
        }
        Logger.d("UpgradeSDK_FileUtils", "sdcard have not enough space");
        return false;
    }
}
