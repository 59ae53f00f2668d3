/*
 * Stateless helpers for the download code: a network reachability check, human-readable byte
 * sizes, an MD5 hex digest of a string, and closing streams without passing on IOException.
 */
package l00;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtil;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class DownloadUtils {
    /**
     * Returns false for a null context, a missing ConnectivityManager, or no available active
     * network; the service lookup goes through the application context.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        final ConnectivityManager connectivity =
                (ConnectivityManager) SystemServiceUtil
                        .getSystemService(context.getApplicationContext(), Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            // unlikely, but just in case
            return false;
        } else {
            final NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses binary units and truncates instead of rounding; for example, 1536 bytes gives 1536/1024
     * = 1 in integer math, printed as "1KB".
     */
    public static String formatSize(long size) {

        long swap;

        //如果size小于1024，则输出单位为B
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }

        //如果size小于1024*1024,即1M，输出单位为KB
        else if ((swap = size / 1024) < 1024) {
            return String.valueOf(swap) + "KB";
        }

        //如果size小于1024*1024*1024，即1G,输出单位为M
        else if ((size = swap / 1024) < 1024) {
            // Here size holds whole MB and swap holds KB, so this gives hundredths of a MB; for
            // example, 1572864 bytes gives swap 1536, then 153600/1024 = 150, printed as "1.50MB".
            size = swap * 100 / 1024;
            // A remainder below 10 is padded with a leading zero, so 1.05 appears as "1.05".
            return String.valueOf(size / 100) + "." + (size % 100 < 10 ? "0" : "") + String.valueOf(size % 100) + "MB";
        }

        //如果size大于为1024*1024*1024,输出单位为G
        else {
            // size is whole MB here, so this yields hundredths of a GB: 2048 MB becomes 200,
            // printed "2.00GB".
            size = size * 100 / 1024;
            return String.valueOf(size / 100) + "." + (size % 100 < 10 ? "0" : "") + String.valueOf(size % 100) + "GB";
        }
    }

    public static String md5(String string) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 keeps the digest independent of the platform charset; a null
            // string throws inside the try, so the method returns null.
            digest.update(string.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            String hexString = new BigInteger(1, messageDigest).toString(16);
            // BigInteger drops leading zeros, so the hex text is left-padded back to the full 32
            // characters of a 128-bit digest.
            while (hexString.length() < 32) {
                hexString = "0" + hexString;
            }
            return hexString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null argument is ignored, and a failure to close is printed as a stack trace instead of
     * being thrown.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
