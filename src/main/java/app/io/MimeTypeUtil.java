package app.io;

import android.webkit.MimeTypeMap;

/** The mime type of a resource by its link's file extension. */
public final class MimeTypeUtil {

    private MimeTypeUtil() {
    }

    /** The type, or null when the link names no known extension. */
    public static String guessFileMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
