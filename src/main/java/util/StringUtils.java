package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers of the driving recorder's signed requests (z0.SignedRequest): a null value sent as
 * empty, and a header value kept to printable ASCII, the rest percent-encoded as UTF-8.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String safeValue(String value) {
        return value == null ? "" : value;
    }

    public static String encodeHeaderValue(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                out.append(c);
            } else {
                try {
                    int end = i + Character.charCount(value.codePointAt(i));
                    out.append(URLEncoder.encode(value.substring(i, end), "UTF-8"));
                    i = end - 1;
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out.toString();
    }
}
