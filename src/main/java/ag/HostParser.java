package ag;

import android.text.TextUtils;

/**
 * Reads the host that a caller hands the OneSdk: surrounding blanks go, and the host ends in one
 * "/", so that paths are joined onto it as they are. Empty stays empty (the default host is used).
 */
public class HostParser {

    public static String parse(String host) {
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        return PathUtils.appendSlash(host.trim());
    }
}
