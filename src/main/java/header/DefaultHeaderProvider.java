/*
 * Returns a new, empty header map for any app name.
 */
package header;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaderProvider implements HeaderProvider {
    @Override
    public Map<String, String> getHeaders(String appName) {
        return new HashMap<>();
    }
}
