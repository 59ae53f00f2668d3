/*
 * Contract for supplying a string-keyed map of arbitrary values as a HashMap.
 */
package aa;

import java.util.HashMap;

public interface BundleProvider {
    HashMap<String, Object> getBundle();
}
