package ag;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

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

    /** The folder of the OneSdk's plug-ins, under the app's files. */
    public static String getPluginPath(Context context) {
        return appendSlash(new File(context.getFilesDir(), "onesdk_plugins").getAbsolutePath());
    }

    /** A folder under the app's cache (not created here). */
    public static File getSubDir(Context context, String path) {
        return new File(context.getCacheDir(), path);
    }
}
