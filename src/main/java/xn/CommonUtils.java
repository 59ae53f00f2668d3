/*
 * Two static helpers: one asks the package manager from HybridSpiDepsApi's context whether any
 * package in a comma-separated list is installed, the other builds a random lowercase alphanumeric
 * string.
 */
package xn;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.Random;

public class CommonUtils {

    public static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 是否已安装指定的应用,多个以英文逗号分割
     */
    public static boolean isPackageInstalled(String packageNames) {
        if (TextUtil.isEmpty(packageNames)) {
            return false;
        }
        try {
            // Pieces are used as they stand, so "a,b" checks "a" then "b"; empty input has already
            // returned false.
            String[] packageNameArray = packageNames.split(",");
            PackageManager packageManager =
                    HybridSpiDepsApi.getContext().getPackageManager();
            if (packageNameArray != null) {
                for (int i = 0; i < packageNameArray.length; i++) {
                    try {
                        PackageInfo packageInfo =
                                packageManager.getPackageInfo(packageNameArray[i], 1);
                        if (packageInfo != null) {
                            // Returns on the first package found; a NameNotFoundException only
                            // means that one is absent, and the loop goes on.
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as getting the context, is reported as not installed.
            return false;
        }
        return false;
    }

    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        Random random = new Random();
        char[] result = new char[length];
        for (int i = 0; i < result.length; i++) {
            // Each character is drawn uniformly from the 36 in CHARS; length 0 gives "".
            result[i] = CHARS.charAt(random.nextInt(CHARS.length()));
        }
        return new String(result);
    }

}
