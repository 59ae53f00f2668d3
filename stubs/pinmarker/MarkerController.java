package pinmarker;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.PinAddressListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import mapelement.IMapElement;

/**
 * Stand-in for the map SDK's pin library: a pin on the map whose address its listeners
 * hear of each time it is moved.
 */
public interface MarkerController {
    void attach(PinAddressListener listener);

    void removeCallback(PinAddressListener listener);

    void absorbPoi(RpcPoi poi, String bubbleTitle);

    void addPoiMarker(RpcPoi poi);

    void setPinOperation(String operation);

    void showAddressMarker(LatLng latLng, String coordinateType, Padding padding, boolean move, boolean animate, Float angle);

    void setNeedNotify(boolean needNotify);

    boolean isLatLngVisible(LatLng latLng);

    boolean isShowing();

    boolean isDragging();

    <T extends BaseBubble> T findBubble(Class<T> bubbleClass, String mode);

    void removeBubble(boolean animate);

    void showBestView(Padding padding, LatLng center, List<IMapElement> elements);

    void stop();
}
