/*
 * Declares the map-wide control surface: camera and zoom, styling and type, listeners, custom
 * bitmaps, overlays, markers and animation. Most methods may throw MapNotExistApiException.
 * setBuildingsEnabled, updateMarker, moveMarker and getMapCenter declare no checked exception, so
 * callers need no try block for those.
 */
package map.api;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.model.EventListenerOptions;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapOverlay;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapController extends MapElement{
   /**
    * Takes a list of coordinates for the viewport, unlike the single-value zoom setters that
    * follow.
    */
   void setViewportPoints(List<LatLng> latLngList) throws MapNotExistApiException;

   /**
    * Zoom is set through several methods with different types: a double here, a float in setZoom,
    * and ints for the max and min bounds.
    */
   void setZoomLevel(double zoom) throws MapNotExistApiException;

   GeoPoint getMapCenter();

   void setCustomBitmap(Bitmap bitmap) throws MapNotExistApiException;

   /**
    * The listener type is written with its full package name, gesture, instead of an import.
    */
   void setTouchListener(gesture.MapTouchListener listener) throws MapNotExistApiException;

   void setOnEventListener(Map.OnEventListener eventListener, EventListenerOptions options) throws MapNotExistApiException;

   void setBuildingsEnabled(boolean enabled);

   void setMapStyle(int style) throws MapNotExistApiException;

   void setAlpha(float alpha) throws MapNotExistApiException;

   void setMaxZoom(int zoom) throws MapNotExistApiException;

   void setMinZoom(int zoom) throws MapNotExistApiException;

   void setZoom(float zoom) throws MapNotExistApiException;

   void setMapTypeId(int typeId) throws MapNotExistApiException;

   /**
    * The array form takes option objects, while addOverlay takes an already built MapOverlay.
    */
   void addOverlays(MapOverlay.Options[] overlayOptions) throws MapNotExistApiException;

   void addOverlay(MapOverlay overlay) throws MapNotExistApiException;
   /**
    * Markers are addressed by an int id here, whereas the Marker interface exposes a String id.
    */
   void updateMarker(int id,LatLng latLng,int h,int h2);
   void moveMarker(int id,LatLng latLng);
   void animate(Animation animation) throws MapNotExistApiException;
}
