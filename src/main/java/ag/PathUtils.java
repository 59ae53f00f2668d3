package ag;

import android.text.TextUtils;

public class PathUtils {
    /**
     * Null and empty values are returned as they are.
     */
    public static String appendSlash(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        if ('/' != path.charAt(path.length() - 1)) {
            path += "/";
        }
        return path;
    }
}
