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

/**
 * Thread-safe map from key to elements; null keys and empty lists are never stored.
 */
public class ElementCache {
    public Map<String, ElementEntry> cache = new ConcurrentHashMap<>();

    public int size() {
        return cache.size();
    }

    /**
     * Live view of the keys; it reflects later puts and removes.
     */
    public Set<String> getKeys() {
        return cache.keySet();
    }

    public boolean containsKey(String str) {
        return str != null && cache.containsKey(str);
    }

    public void putElement(String str, MapElement element) {
        putElementWithData(str, element, null);
    }

    /**
     * Wraps a single element in a one-item list; a null key or element is silently ignored.
     */
    public void putElementWithData(String str, MapElement element, Object obj) {
        if (str != null && element != null) {
            ArrayList<MapElement> arrayList = new ArrayList<>(1);
            arrayList.add(element);
            cache.put(str, new ElementEntry(arrayList, obj));
        }
    }

    /**
     * The caller's list is stored as is, not copied, so later changes to it show in the cache.
     */
    public void putElements(String str, List<MapElement> list, Object obj) {
        if (str != null && list != null && !list.isEmpty()) {
            cache.put(str, new ElementEntry(list, obj));
        }
    }

    public Object getData(String str) {
        ElementEntry elementEntry;
        // ConcurrentHashMap rejects null keys, hence the explicit null check.
        if (str == null || (elementEntry = cache.get(str)) == null) {
            return null;
        }
        return elementEntry.data;
    }

    public List<MapElement> getElements(String str) {
        ElementEntry elementEntry;
        // An entry with no elements reads as absent, returning null rather than an empty list.
        if (str == null || (elementEntry = cache.get(str)) == null || elementEntry.elements == null || elementEntry.elements.isEmpty()) {
            return null;
        }
        return elementEntry.elements;
    }

    @Nullable
    public MapElement getElementAt(String str, int i) {
        ElementEntry elementEntry;
        List<MapElement> list;
        // Any out-of-range index returns null instead of throwing.
        if (str == null || (elementEntry = cache.get(str)) == null || (list = elementEntry.elements) == null || list.isEmpty() || i < 0 || i >= elementEntry.elements.size()) {
            return null;
        }
        return elementEntry.elements.get(i);
    }

    /**
     * First element under the key, or null.
     */
    public MapElement getElement(String str) {
        return getElementAt(str, 0);
    }

    /**
     * Null both when nothing is there and when the element is not a Marker.
     */
    public Marker getMarker(String str, int i) {
        MapElement elementAt = getElementAt(str, i);
        if (elementAt instanceof Marker) {
            return (Marker) elementAt;
        }
        return null;
    }

    public Marker getMarkerByKey(String str) {
        MapElement element = getElement(str);
        if (element instanceof Marker) {
            return (Marker) element;
        }
        return null;
    }

    /**
     * Null both when nothing is there and when the element is not a ViewElement.
     */
    public ViewElement getViewAt(String str, int i) {
        MapElement elementAt = getElementAt(str, i);
        if (elementAt instanceof ViewElement) {
            return (ViewElement) elementAt;
        }
        return null;
    }

    public ViewElement getView(String str) {
        MapElement element = getElement(str);
        if (element instanceof ViewElement) {
            return (ViewElement) element;
        }
        return null;
    }

    /**
     * Shallow snapshot; entries and their lists are shared with the cache.
     */
    public Map<String, ElementEntry> copyEntries() {
        return new HashMap<>(this.cache);
    }

    public void removeElement(String str) {
        if (str != null) {
            cache.remove(str);
        }
    }

    public void clear() {
        this.cache.clear();
    }

    public ElementEntry getEntry(String str) {
        if (str != null) {
            return this.cache.get(str);
        }
        return null;
    }
}
