/*
 * Circle delegate that accepts every call and keeps nothing. The constructor argument is dropped,
 * setters store no value, and getters return fixed answers: an empty id, not visible, z-index 0,
 * not clickable and a null element. With no fields, a value read right after it is set is still
 * the default; for example, setZIndex(5) followed by getZIndex() gives 0.
 */
package v;

import com.didi.common.map.model.FillPattern;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.CircleDelegate;

public class EmptyCircle implements CircleDelegate {

    /**
     * The env argument is not stored, so every instance behaves the same whatever string is
     * passed.
     */
    public EmptyCircle(String env) {
        // does nothing
    }

    /**
     * Returns an empty string rather than null, so callers can call string methods on the id
     * without a null check.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    @Override
    public void remove() throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setRadius(double radius) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setStrokeWidth(float width) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setStrokeColor(int color) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setCenter(LatLng latLng) throws MapNotExistApiException {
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

    /**
     * No underlying map object exists, so the result is null; unlike most methods here, it
     * declares no MapNotExistApiException.
     */
    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setFillPattern(FillPattern fill) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setFillColor(int fillColor) throws MapNotExistApiException {
        // does nothing.
    }
}
