/*
 * Declares the on-screen controls and gesture switches of a map: the scale view, zoom controls,
 * individual and combined gestures, compass, traffic, indoor view, padding, logo placement and the
 * location button. Most setters and getters may throw MapNotExistApiException. The layout-only
 * scale and logo setters, and isScrollGesturesEnabled, declare no checked exception.
 */
package map.api;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface UiSettings{

   void setScaleControlsEnabled(boolean enabled) throws MapNotExistApiException;
   /**
    * The scale view can be placed in several ways: by bottom gap, by left gap, by full
    * LayoutParams, or by margins with an align code.
    */
   void setScaleViewBottom(int bottomGap);
   void setScaleViewLayoutParams(RelativeLayout.LayoutParams layoutParams);

   void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException;
   boolean isZoomControlsEnabled() throws MapNotExistApiException;

   void setZoomGesturesEnabled(boolean enabled) throws MapNotExistApiException;
   boolean isZoomGesturesEnabled() throws MapNotExistApiException;

   void setScrollGesturesEnabled(boolean enabled) throws MapNotExistApiException;
   /**
    * isScrollGesturesEnabled is the only gesture getter without a throws clause.
    */
   boolean isScrollGesturesEnabled();

   void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;
   boolean isRotateGesturesEnabled() throws MapNotExistApiException;

   void setTiltGesturesEnabled(boolean enabled) throws MapNotExistApiException;
   boolean isTiltGesturesEnabled() throws MapNotExistApiException;

   /**
    * A single switch for all gestures, next to the per-gesture setters above.
    */
   void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException;
   void setMapType(int type) throws MapNotExistApiException;
   void setDoubleClickZoomEnabled(boolean enabled) throws MapNotExistApiException;

   void setCompassEnabled(boolean enabled) throws MapNotExistApiException;
   boolean isCompassEnabled() throws MapNotExistApiException;

   void setTrafficEnabled(boolean enabled) throws MapNotExistApiException;
   void setIndoorEnabled(boolean enabled) throws MapNotExistApiException;
   /**
    * Padding takes only left and right values.
    */
   void setPadding(int leftPadding, int rightPadding) throws MapNotExistApiException;

   /**
    * Logo and scale modes and the logo position are plain int codes.
    */
   void setScaleAndLogoMode(int mode);
   void setLogoMode(int mode);

   void setLogoPosition(int position);

   void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;

   void setScaleViewLeft(int leftGap);

   /**
    * Takes four margins plus an int align code, and may throw, unlike setScaleViewLeft and
    * setScaleViewBottom.
    */
   void setScaleViewMargins(int left, int top, int right, int bottom, int align)
           throws MapNotExistApiException;

   /**
    * setLogoBottomMargin declares no exception, while setLogoLeftMargin and setLogoMargins do.
    */
   void setLogoBottomMargin(int bottomMargin);
   void setLogoLeftMargin(int leftMargin) throws MapNotExistApiException;

   void setLogoMargins(int left, int top, int right, int bottom, int align) throws MapNotExistApiException;

}
