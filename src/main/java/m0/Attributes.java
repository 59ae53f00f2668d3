package m0;

import java.util.HashMap;

/**
 * Implementations expose their attributes as a mutable string-keyed map.
 */
public interface Attributes {

    /**
     * Returns the attributes as a map.
     */
    HashMap<String, Object> toMap();
}
