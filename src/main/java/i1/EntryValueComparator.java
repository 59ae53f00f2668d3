/*
 * Orders Long-to-Float map entries by ascending value, ignoring keys; a null value throws
 * NullPointerException.
 */
package i1;

import java.util.Comparator;
import java.util.Map;

public class EntryValueComparator implements Comparator<Map.Entry<Long, Float>> {

    @Override
    public int compare(Map.Entry<Long, Float> para1, Map.Entry<Long, Float> para2) {
        return para1.getValue().compareTo(para2.getValue());
    }
}
