package delegate;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LinePattern;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

/**
 * A line on the common map, as each map vendor draws it: shown or hidden, removed, its width, colours,
 * z-index, points and dash pattern.
 */
public interface PolylineDelegate {
    void setVisible(boolean visible) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    boolean isVisible() throws MapNotExistApiException;

    void setWidth(int width) throws MapNotExistApiException;

    void setColor(int color) throws MapNotExistApiException;

    void setZIndex(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setPoints(List<LatLng> points) throws MapNotExistApiException;

    void setFillColor(int fillColor) throws MapNotExistApiException;

    void setPattern(LinePattern pattern) throws MapNotExistApiException;

    boolean isClickable() throws MapNotExistApiException;

    Object getElement();

    String getId() throws MapNotExistApiException;
}
