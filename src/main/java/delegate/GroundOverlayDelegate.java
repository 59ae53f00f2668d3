/*
 * Interface only: an implementation applies each call to one ground overlay. Most members declare
 * MapNotExistApiException, but updateOverlay, setBuildingsEnabled, moveMarker, getGeoPoint and
 * getElement do not, and only these five can be called without being ready for it. Pictures arrive
 * either as one GroundOverlayOptions or as an array of OverlayItem entries.
 */
package delegate;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.GroundOverlayInfo;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import maplistener.TouchListener;

/**
 * A ground overlay (pictures laid on the map) on the common map, as each map vendor draws it.
 */
public interface GroundOverlayDelegate {
    void remove() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setViewportPoints(List<LatLng> points) throws MapNotExistApiException;

    void setBitmap(Bitmap bitmap) throws MapNotExistApiException;

    void setBearing(double bearing) throws MapNotExistApiException;

    /**
     * This zoom is a float, while setMinZoom and setMaxZoom below take ints.
     */
    void setZoom(float zoom) throws MapNotExistApiException;

    void setMinZoom(int zoom) throws MapNotExistApiException;

    void setMaxZoom(int zoom) throws MapNotExistApiException;

    void setTouchListener(TouchListener listener) throws MapNotExistApiException;

    void setLayerType(int mapTypeId) throws MapNotExistApiException;

    void updateOverlay(int overlayIndex, LatLng target, int width, int height);

    void setBuildingsEnabled(boolean enabled);

    void setMapTypeId(int mapTypeId) throws MapNotExistApiException;

    /**
     * Index-based like updateOverlay. The interface sets no range for index, so the valid values
     * come from the implementation.
     */
    void moveMarker(int index, LatLng position);

    boolean isClickable() throws MapNotExistApiException;

    GeoPoint getGeoPoint();

    boolean isVisible() throws MapNotExistApiException;

    void setOnClickListener(Map.OnGroundOverlayClickListener listener, GroundOverlayInfo info) throws MapNotExistApiException;

    /**
     * Adds several overlay items in one call; addOverlay below takes a whole GroundOverlayOptions
     * instead.
     */
    void addOverlays(GroundOverlayOptions.OverlayItem[] options) throws MapNotExistApiException;

    void addOverlay(GroundOverlayOptions options) throws MapNotExistApiException;

    Object getElement();

    void startAnimation(Animation animation) throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;
}
