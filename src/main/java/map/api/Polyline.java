/*
 * Declares setters for a polyline map element: its point list, an int width, an int colour, a dash
 * pattern and a z-index. Each setter may throw MapNotExistApiException.
 */
package map.api;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LinePattern;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface Polyline extends MapElement{

   void setPoints(List<LatLng> points) throws MapNotExistApiException;

   void setWidth(int width) throws MapNotExistApiException;

   void setColor(int color) throws MapNotExistApiException;

   void setPattern(LinePattern pattern) throws MapNotExistApiException;

   /**
    * The z-index setter is named setZIndex2, and the name is used exactly as declared.
    */
   void setZIndex2(int zIndex) throws MapNotExistApiException;
}
