/*
 * Contract for returning a string-to-string header map for a given app name.
 */
package header;

import java.util.Map;

public interface HeaderProvider {

    Map<String, String> getHeaders(String appName);
}
