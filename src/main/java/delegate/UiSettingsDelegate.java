/*
 * Interface only: an implementation applies each call to one map's gestures, controls, logo and
 * scale view. Eight members declare no exception: setLogoMode, setLogoBottomMargin,
 * setLayoutParams, setScaleAndLogoMode, setScaleViewBottom, setScaleViewLeft,
 * isScrollGesturesEnabled and setPaddingTop. Every other member declares MapNotExistApiException.
 */
package delegate;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * The common map's gestures, controls, logo and scale view, as each map vendor applies them.
 */
public interface UiSettingsDelegate {
    void setScrollGesturesEnabled(boolean gesturesEnabled) throws MapNotExistApiException;

    void setTiltGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setZoomGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setScaleViewEnabled(boolean enabled) throws MapNotExistApiException;

    void setLogoEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isZoomGesturesEnabled() throws MapNotExistApiException;

    boolean isTiltGesturesEnabled() throws MapNotExistApiException;

    boolean isCompassEnabled() throws MapNotExistApiException;

    boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    boolean isZoomControlsEnabled() throws MapNotExistApiException;

    void setScaleViewPosition(int direction, int distance) throws MapNotExistApiException;

    void setTrafficEnabled(boolean enabled) throws MapNotExistApiException;

    void setMapType(int type) throws MapNotExistApiException;

    void setLogoMode(int mode);

    void setLogoBottomMargin(int pX);

    /**
     * Takes scaleDirection last, while setLogoMargins below takes orientation first, so argument
     * order differs between the two margin setters.
     */
    void setScaleViewMargins(int x, int y, int width, int height, int scaleDirection) throws MapNotExistApiException;

    void setLogoMargins(int orientation, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) throws MapNotExistApiException;

    void setLayoutParams(RelativeLayout.LayoutParams params);

    void setScaleAndLogoMode(int left);

    void setScaleViewBottom(int mScaleViewBottom);

    void setScaleViewLeft(int mScaleViewLeft);

    /**
     * Unlike its setter setScrollGesturesEnabled, this getter declares no exception.
     */
    boolean isScrollGesturesEnabled();

    void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * Takes one flag for every gesture; the single-gesture setters for scroll, tilt, zoom and
     * rotate remain separate members.
     */
    void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;

    void setPaddingTop(int paddingTop);

    void setCompassEnabled(boolean enabled) throws MapNotExistApiException;

    void setZoomControlsPosition(int position) throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean isShow) throws MapNotExistApiException;

    void setIndoorEnabled(boolean enabled) throws MapNotExistApiException;
}
