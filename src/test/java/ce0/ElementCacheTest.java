package ce0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.didi.common.map.model.Marker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import map.api.MapElement;
import overlay.ViewElement;

/**
 * ElementCache: the map's elements kept by key (a marker comes back as a marker, a view element as a
 * view, each only as its own kind), with their data; the list is the caller's, read live; a null key,
 * null element or empty list is not stored, an index out of range reads as nothing.
 */
public class ElementCacheTest {

    @Test
    public void keepsElementsByKeyAndHandsThemOutByKind() {
        ElementCache cache = new ElementCache();
        Marker marker = new Marker(null, null, null);
        ViewElement view = new ViewElement() { };
        List<MapElement> elements = new ArrayList<>();
        elements.add(marker);
        elements.add(view);

        cache.putElements("start", elements, "order-1");
        cache.putElementWithData("end", marker, null);

        assertSame(marker, cache.getMarkerByKey("start"));
        assertNull(cache.getMarker("start", 1));
        assertSame(view, cache.getViewAt("start", 1));
        assertNull(cache.getView("start"));
        assertEquals("order-1", cache.getData("start"));
        assertNull(cache.getElementAt("start", 2));
        assertNull(cache.getElementAt("start", -1));
        elements.add(marker);
        assertSame(marker, cache.getMarker("start", 2));
        assertSame(marker, cache.getMarkerByKey("end"));

        cache.putElements("empty", new ArrayList<MapElement>(), null);
        cache.putElement(null, marker);
        cache.putElement("none", null);
        assertEquals(2, cache.size());
        assertFalse(cache.containsKey(null));
        cache.removeElement("end");
        assertNull(cache.getElements("end"));
        assertEquals(1, cache.copyEntries().size());
    }
}
