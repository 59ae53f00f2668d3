/*
 * Keeps map elements grouped under string keys. Each group is an ElementEntry holding a list of
 * elements and an optional data object. A write replaces the whole entry for its key. A read
 * returns null for a null key, a missing key, an empty list or an index out of range, so callers
 * test for null. The typed getters narrow an element to Marker or ViewElement and return null when
 * it is another kind.
 */
package ce0;

import androidx.annotation.Nullable;

import com.didi.common.map.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import map.api.MapElement;
import overlay.ViewElement;

public class ElementCache {
    /**
     * ConcurrentHashMap throws on null keys, which is why every keyed method checks for null
     * first; the field is public, so direct use skips those checks.
     */
    public Map<String, ElementEntry> cache = new ConcurrentHashMap<>();

    public int size() {
        return cache.size();
    }

    public Set<String> getKeys() {
        // Returns the map's live key view, so it reflects later puts and removals.
        return cache.keySet();
    }

    public boolean containsKey(String key) {
        return key != null && cache.containsKey(key);
    }

    public void putElement(String key, MapElement element) {
        putElementWithData(key, element, null);
    }

    public void putElementWithData(String key, MapElement element, Object data) {
        // A null key or element is ignored; otherwise any earlier entry under the key is replaced
        // by a one-element list.
        if (key != null && element != null) {
            ArrayList<MapElement> arrayList = new ArrayList<>(1);
            arrayList.add(element);
            cache.put(key, new ElementEntry(arrayList, data));
        }
    }

    public void putElements(String key, List<MapElement> elements, Object data) {
        // A null or empty list is ignored and leaves any earlier entry in place; the list is
        // stored as given, so later changes by the caller show up in the cache.
        if (key != null && elements != null && !elements.isEmpty()) {
            cache.put(key, new ElementEntry(elements, data));
        }
    }

    public Object getData(String key) {
        ElementEntry elementEntry;
        if (key == null || (elementEntry = cache.get(key)) == null) {
            return null;
        }
        return elementEntry.data;
    }

    public List<MapElement> getElements(String key) {
        ElementEntry elementEntry;
        // An entry whose list is empty reads the same as no entry.
        if (key == null || (elementEntry = cache.get(key)) == null || elementEntry.elements == null || elementEntry.elements.isEmpty()) {
            return null;
        }
        return elementEntry.elements;
    }

    @Nullable
    public MapElement getElementAt(String key, int index) {
        ElementEntry elementEntry;
        List<MapElement> list;
        // Example: with two elements, index 1 returns the second, while index 2 or -1 returns
        // null.
        if (key == null || (elementEntry = cache.get(key)) == null || (list = elementEntry.elements) == null || list.isEmpty() || index < 0 || index >= elementEntry.elements.size()) {
            return null;
        }
        return elementEntry.elements.get(index);
    }

    public MapElement getElement(String key) {
        return getElementAt(key, 0);
    }

    public Marker getMarker(String key, int index) {
        MapElement elementAt = getElementAt(key, index);
        if (elementAt instanceof Marker) {
            return (Marker) elementAt;
        }
        return null;
    }

    public Marker getMarkerByKey(String key) {
        MapElement element = getElement(key);
        if (element instanceof Marker) {
            return (Marker) element;
        }
        return null;
    }

    public ViewElement getViewAt(String key, int index) {
        MapElement elementAt = getElementAt(key, index);
        if (elementAt instanceof ViewElement) {
            return (ViewElement) elementAt;
        }
        return null;
    }

    public ViewElement getView(String key) {
        MapElement element = getElement(key);
        if (element instanceof ViewElement) {
            return (ViewElement) element;
        }
        return null;
    }

    public Map<String, ElementEntry> copyEntries() {
        // Shallow snapshot: later puts and removals don't affect it, but its ElementEntry objects
        // are the same ones the cache holds.
        return new HashMap<>(this.cache);
    }

    public void removeElement(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public void clear() {
        this.cache.clear();
    }

    public ElementEntry getEntry(String key) {
        if (key != null) {
            return this.cache.get(key);
        }
        return null;
    }
}
