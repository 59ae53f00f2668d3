/*
 * Declares a single conversion from a string-keyed string map to one string.
 */
package params;

import java.util.Map;

public interface ParamConverter {
    public String convert(Map<String, String> map);
}
