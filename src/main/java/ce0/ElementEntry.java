/*
 * Pairs an element list with a data object for ElementCache; isEmpty treats a null list like an
 * empty one.
 */
package ce0;

import java.util.List;

import map.api.MapElement;

public class ElementEntry {
    public List<MapElement> elements;
    public Object data;

    public ElementEntry(List<MapElement> elements, Object data) {
        this.elements = elements;
        this.data = data;
    }

    public boolean isEmpty() {
        List<MapElement> list = this.elements;
        return list == null || list.isEmpty();
    }
}
