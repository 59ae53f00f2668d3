package ce0;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mapelement.IMapElement;

/**
 * The search confirm page's map elements: the places it shows on the map, each one a
 * SearchPoiDataPair kept under its tag (one per place and source). A place shown selected is the
 * one the pin stands on; the best view holds every place shown.
 */
public class MapElementController {

    public final Map map;
    public final List<SearchPoiDataPair> shown = new ArrayList<>();

    public MapElementController(Map map) {
        this.map = map;
    }

    /** Shows the place (again), selected or not; a place shown selected unselects the others. */
    public void showSearchPoi(boolean selected, SearchPoiDataPair pair) {
        if (pair == null || pair.rpcPoi == null || pair.rpcPoi.base_info == null) {
            return;
        }
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).tag.equals(pair.tag)) {
                shown.remove(i);
            } else if (selected) {
                shown.get(i).setSelected(false);
            }
        }
        pair.setSelected(selected);
        shown.add(pair);
    }

    public void clear() {
        shown.clear();
    }

    public List<IMapElement> getBestViewElements() {
        List<IMapElement> elements = new ArrayList<>();
        for (SearchPoiDataPair pair : shown) {
            final LatLng point = new LatLng(pair.rpcPoi.base_info.lat, pair.rpcPoi.base_info.lng);
            elements.add(new IMapElement() {
                @Override
                public List<LatLng> getBoundsPoints() {
                    return Collections.singletonList(point);
                }
            });
        }
        return elements;
    }
}
