/*
 * Ground overlay delegate whose methods all discard their arguments and keep no state, so the
 * overlay API can run with nothing drawn. Getters give constant answers: z-index 0, not visible
 * and not clickable, a null geo point and element, and an empty id. Calls may come in any order
 * and any number of times, including after remove(), and the results stay the same.
 */
package v;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.GroundOverlayInfo;
import com.didi.common.map.model.GroundOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import delegate.GroundOverlayDelegate;
import maplistener.TouchListener;

public class EmptyGroundOverlay implements GroundOverlayDelegate {

    /**
     * env is dropped, and the class has no fields.
     */
    public EmptyGroundOverlay(String env) {
        // does nothing
    }

    @Override
    public void remove() throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setViewportPoints(List<LatLng> points) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setBitmap(Bitmap bitmap) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setBearing(double bearing) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setZoom(float zoom) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setMinZoom(int zoom) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setMaxZoom(int zoom) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setTouchListener(TouchListener listener) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setLayerType(int mapTypeId) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * Overlay index, target and size are ignored, so the index is never range-checked and any
     * value, even a negative one, is accepted.
     */
    @Override
    public void updateOverlay(int overlayIndex, LatLng target, int width, int height) {
        // does nothing.
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        // does nothing.
    }

    @Override
    public void setMapTypeId(int mapTypeId) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * The index is not matched against any added overlay, because addOverlay and addOverlays store
     * nothing.
     */
    @Override
    public void moveMarker(int index, LatLng position) {
        // does nothing.
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    /**
     * Returns null rather than a point object, so callers that read coordinates from the result
     * need a null check.
     */
    @Override
    public GeoPoint getGeoPoint() {
        return null;
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setOnClickListener(Map.OnGroundOverlayClickListener listener, GroundOverlayInfo info) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * The items are never read, so a null array or null entries pass through without an exception.
     */
    @Override
    public void addOverlays(final GroundOverlayOptions.OverlayItem[] options) throws MapNotExistApiException {

    }

    /**
     * The options are ignored, so a later getElement or getGeoPoint still returns null.
     */
    @Override
    public void addOverlay(final GroundOverlayOptions options) throws MapNotExistApiException {

    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * Returns an empty string, so all overlays of this class report the same id and cannot be told
     * apart by it.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }
}
