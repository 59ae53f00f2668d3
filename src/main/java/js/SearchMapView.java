/*
 * Contract for the map surface used by the search page: clearing and adding POI and address
 * markers, finding bubbles, showing fences, toggling drag, checking whether a point is on screen,
 * registering callbacks and starting or stopping the view.
 */
package js;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.MapCallback;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import map.api.FenceOverlay;

public interface SearchMapView {
    void clearMarkers();

    void setDragEnabled(boolean enabled);

    void addCallback(MapCallback callback);

    boolean isFenceEnabled();

    void showFences(Padding padding, LatLng latLng, List<FenceOverlay> fences);

    boolean isLatLngVisible(LatLng latLng);

    <T extends BaseBubble> T findBubble(Class<T> bubbleClass, String tag);

    boolean isShowing();

    void showAddressMarker(LatLng latLng, String address, Padding padding, boolean animate, boolean showBubble, Float zoom);

    void setPageTag(String pageTag);

    void removeCallback(MapCallback callback);

    void handleBrotherFence(RpcPoi poi, String tag);

    void addPoiMarker(RpcPoi poi);

    /**
     * start and stop form a lifecycle pair; how each behaves depends on the implementation.
     */
    void start();

    void stop();
}
