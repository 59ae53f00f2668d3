/*
 * Declares the setters for a circle map element: its center, its radius as a double, its fill
 * colour, and its stroke width, colour and style. Each setter may throw MapNotExistApiException.
 */
package map.api;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.StrokeStyle;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Colours are passed as plain ints. Stroke width is a float, while the radius is a double.
 */
public interface Circle extends MapElement{
   void setStrokeWidth(float lineWidth) throws MapNotExistApiException;

   void setRadius(double radius) throws MapNotExistApiException;

   void setFillColor(int fillColor) throws MapNotExistApiException;

   void setStrokeStyle(StrokeStyle strokeStyle) throws MapNotExistApiException;

   void setStrokeColor(int strokeColor) throws MapNotExistApiException;

   void setCenter(LatLng center) throws MapNotExistApiException;

}
