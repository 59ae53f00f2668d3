package delegate;

import com.didi.common.map.Map;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * One vendor's map under the common map facade (com.didi.common.map.Map), which forwards its calls here.
 */
public interface MapDelegate {
    void stopAnimation() throws MapNotExistApiException;

    void setPadding(int left, int top, int right, int bottom) throws MapNotExistApiException;

    int getMapWidth() throws MapNotExistApiException;

    void setOnSurfaceChangeListener(Map.OnSurfaceChangeListener listener) throws MapNotExistApiException;
}
