package qo;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.hundredthirteenvmeeowib_2;
import com.didi.map.outer.model.hundredthirteenwhktimx_2;

import java.util.ArrayList;
import java.util.List;

import mo.MapOverlay;

import n8.MapRouterLog;

import so.MapUtils;

/**
 * 实现围栏叠加物
 * 对内使用围栏格式为 类型+tag
 * 因此不能用同个类型+tag添加不同的框
 */
public class FenceOverlay extends MapOverlay {

    /**
     * This tag is used for every log line from this class, so filtering on it also shows other
     * components logging under the same tag.
     */
    public static final String TAG = "XAllDispatchMarker";
    public static final int TYPE_NORMAL_FENCE = 0;//正常围栏
    public static final int TYPE_WORK_FENCE = 10;
    public static final int TYPE_WAIT_FENCE = 20;

    /**
     * Holds at most one entry per type and tag pair, because addPolygon removes any matching entry
     * before adding.
     */
    public final ArrayList<Entry> polygons = new ArrayList<>();

    public FenceOverlay(Context context, MapOverlay.MapHolder holder) {
        super(context, holder);
    }

    public boolean removePolygon(final int type, final String tag) {
        MapRouterLog.logDebug(TAG, "removePolygon tag= " + tag + "type=" + type);
        final Entry entry = findPolygon(type, tag);
        if (!Entry.isValid(entry)) {
            return false;
        }
        // The entry leaves the list before its polygon is removed from the map; both happen only
        // when findPolygon found a valid entry.
        polygons.remove(entry);
        entry.polygon.hundredthirteenpkuiepyax();
        return true;
    }

    public boolean addPolygon(final int type, final String tag, final hundredthirteenvmeeowib_2 options) {
        MapRouterLog.logDebug(TAG, "addPolygon tag= " + tag + " options=" + options);
        // An empty or null tag is refused, so findPolygon never has to match against a missing tag
        // on stored entries.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (options == null) {
            return false;
        }
        if (mapHolder == null || mapHolder.getMap() == null) {
            return false;
        }
        Entry entry = findPolygon(type, tag);
        // A type and tag pair already present is replaced rather than duplicated, and the old
        // polygon is taken off the map first.
        if (Entry.isValid(entry)) {
            MapRouterLog.logDebug(TAG, "remove first");
            entry.polygon.hundredthirteenpkuiepyax();
            polygons.remove(entry);
        }

        MapRouterLog.logDebug(TAG, "addPolygon for new");
        hundredthirteenwhktimx_2 fence = mapHolder.getMap().W(options);
        // A null result from the map leaves no entry behind; any entry with the same key was
        // already removed above, so a failed replace loses the old fence.
        if (fence == null) {
            MapRouterLog.logDebug(TAG, "addPolygon failed for sdk error");
            return false;
        }
        polygons.add(newEntry(type, tag, fence));
        return true;
    }

    public final Entry findPolygon(final int type, final String tag) {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        // Entries without a polygon are skipped, and only the first match is returned; the type
        // must match exactly and the tag is compared with null-safe equality.
        for (Entry entry : polygons) {
            if (!Entry.isValid(entry)) {
                continue;
            }
            if (type != entry.type) {
                continue;
            }
            if (TextUtils.equals(tag, entry.tag)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * 按等待围栏的范围及给定点调整地图视野
     */
    @Override
    public boolean zoomToBestView(LatLng departurePoint, DidiMap map) {
        if (polygons == null || polygons.size() == 0) {
            return false;
        }

        // This local list shadows the field and holds only the wait fences; other fence types
        // never affect the view.
        List<hundredthirteenwhktimx_2> polygons = getWaitFences();
        if (polygons != null && polygons.size() != 0) {
            List<LatLng> points = new ArrayList<>();
            LatLngBounds.hundredthirteenwmoimkg_2 boundsBuilder = LatLngBounds.builder();
            for (hundredthirteenwhktimx_2 polygon : polygons) {
                if (polygon == null) {
                    continue;
                }
                // Null polygons are skipped so they add no points to the bounds.
                boundsBuilder.hundredthirteenpcuaoppbf(polygon.hundredthirteengomzpfq());
            }
            LatLngBounds bounds = boundsBuilder.hundredthirteenjwxtmua();

            // Example: with the departure point outside the box, the two offset corners widen the
            // point set so the departure side fits in view too.
            points.add(bounds.northeast);
            points.add(bounds.southwest);
            points.add(MapUtils.offsetLatLng(bounds.northeast, departurePoint));
            points.add(MapUtils.offsetLatLng(bounds.southwest, departurePoint));

            zoomToPoints(points, map);
            return true;
        }
        return false;
    }

    public void destroy() {
        MapRouterLog.logDebug(TAG, "onDestroy");
        // Polygons are removed from the map before the list is cleared; entries without a polygon
        // are dropped without a map call.
        if (polygons != null && polygons.size() > 0) {
            for (Entry ent : polygons) {
                if (!Entry.isValid(ent)) {
                    continue;
                }
                ent.polygon.hundredthirteenpkuiepyax();
            }
            polygons.clear();
        }
    }

    public final Entry newEntry(final int type, final String tag, final hundredthirteenwhktimx_2 polygon) {
        Entry entry = new Entry();
        entry.tag = tag;
        entry.type = type;
        entry.polygon = polygon;
        return entry;
    }


    public static class Entry {
        public String tag;
        public hundredthirteenwhktimx_2 polygon;
        public int type;

        public static boolean isValid(Entry entry) {
            return entry != null && entry.polygon != null;
        }
    }

    /**
     * Returns null when there are no entries, but an empty list when entries exist and none is a
     * wait fence; callers must handle both.
     */
    public final List<hundredthirteenwhktimx_2> getWaitFences() {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        List<hundredthirteenwhktimx_2> polygonList = new ArrayList<>();
        for (Entry entry : polygons) {
            if (!Entry.isValid(entry)) {
                continue;
            }
            if (entry.type == TYPE_WAIT_FENCE) {
                polygonList.add(entry.polygon);
            }
        }
        return polygonList;
    }

}
