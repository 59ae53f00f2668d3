/*
 * UI settings delegate that accepts every gesture, control, logo, scale view and layout setting
 * and then discards it, so a map screen can configure its controls with no map present. Every
 * is...Enabled query returns false whatever was set before; for example,
 * setZoomGesturesEnabled(true) followed by isZoomGesturesEnabled() gives false. The class has no
 * fields, so calls may come in any order.
 */
package v;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.UiSettingsDelegate;

public class EmptyUiSettings implements UiSettingsDelegate {

    /**
     * env is dropped, and instances carry no state.
     */
    public EmptyUiSettings(String env) {
        // does nothing
    }

    @Override
    public void setScrollGesturesEnabled(boolean gesturesEnabled) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setScaleViewEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setLogoEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public boolean isZoomGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isTiltGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isCompassEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        return false;
    }

    /**
     * Direction and distance are not range-checked, so any int is accepted without an exception.
     */
    @Override
    public void setScaleViewPosition(int direction, int distance) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * The map type int is not checked against any set of allowed types.
     */
    @Override
    public void setMapType(int type) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setLogoMode(int mode) {
        // does nothing.
    }

    @Override
    public void setLogoBottomMargin(int pX) {
        // does nothing.
    }

    /**
     * All five values are ignored, width and height included, so zero or negative sizes raise
     * nothing.
     */
    @Override
    public void setScaleViewMargins(int x, int y, int width, int height, int scaleDirection) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setLogoMargins(int orientation, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * The params object is not attached to any view, so a null argument passes without error.
     */
    @Override
    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        // does nothing.
    }

    @Override
    public void setScaleAndLogoMode(int left) {
        // does nothing.
    }

    @Override
    public void setScaleViewBottom(int mScaleViewBottom) {
        // does nothing.
    }

    @Override
    public void setScaleViewLeft(int mScaleViewLeft) {
        // does nothing.
    }

    /**
     * Like the other queries, returns false even after setScrollGesturesEnabled(true); this one
     * declares no MapNotExistApiException.
     */
    @Override
    public boolean isScrollGesturesEnabled() {
        return false;
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * Does not forward to the individual gesture setters, and the is...Enabled queries stay false
     * either way.
     */
    @Override
    public void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setPaddingTop(int paddingTop) {
        // does nothing
    }

    @Override
    public void setCompassEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setZoomControlsPosition(int position) throws MapNotExistApiException {
        // does nothing
    }

    /**
     * No zoom control is shown, so isZoomControlsEnabled stays false after a true argument.
     */
    @Override
    public void setZoomControlsEnabled(boolean isShow) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void setIndoorEnabled(boolean enabled) throws MapNotExistApiException {
        // does nothing.
    }
}
