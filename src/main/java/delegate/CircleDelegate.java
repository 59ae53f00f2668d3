/*
 * Interface only: an implementation carries each getter and setter to one circle. Every member
 * except getElement declares MapNotExistApiException, so code that calls any other member must be
 * ready for it.
 */
package delegate;

import com.didi.common.map.model.FillPattern;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * A circle on the common map, as each map vendor draws it: center, radius, stroke and fill.
 */
public interface CircleDelegate {
    String getId() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setRadius(double radius) throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    void setStrokeWidth(float width) throws MapNotExistApiException;

    void setStrokeColor(int color) throws MapNotExistApiException;

    void setCenter(LatLng latLng) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    /**
     * Typed as a plain Object, so callers must know the implementation's underlying type before
     * casting.
     */
    Object getElement();

    boolean isClickable() throws MapNotExistApiException;

    void setFillPattern(FillPattern fill) throws MapNotExistApiException;

    void setFillColor(int fillColor) throws MapNotExistApiException;
}
