/*
 * Polyline delegate that ignores all setters and keeps no state. Getters return false for
 * visibility and clickability, 0 for z-index, and null for both the element and the id. Points,
 * width, colors and pattern passed in are never read.
 */
package v;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LinePattern;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

import delegate.PolylineDelegate;

public class EmptyPolyline implements PolylineDelegate {

    public EmptyPolyline(String env) {
        // does nothing
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void remove() throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setWidth(int width) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setColor(int color) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    /**
     * The list is neither read nor kept, so null and an empty list are accepted alike.
     */
    @Override
    public void setPoints(List<LatLng> points) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setFillColor(int fillColor) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setPattern(LinePattern pattern) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public Object getElement() {
        return null;
    }

    /**
     * Returns null here, not the empty string the other empty delegates return, so callers that
     * use the id as a map key or compare it need a null check.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return null;
    }
}
