package util;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Header helpers of network.HttpRequestCaller: a request's headers set on the connection, and the
 * answer's header fields as one value a name (a field's values joined by commas; the status line,
 * which has no name, left out).
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    public static void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    public static Map<String, String> generateHeadersMap(Map<String, List<String>> fields) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null) {
                map.put(field.getKey(), String.join(",", field.getValue()));
            }
        }
        return map;
    }
}
