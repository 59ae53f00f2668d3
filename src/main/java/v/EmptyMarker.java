/*
 * Marker delegate that accepts every call and keeps nothing, so marker code can run with no map
 * drawn. Setters and listener registrations are discarded, and getters return constants: false for
 * each flag, 0 for z-index, an empty id, null for anchor, bounds, listeners, info window content
 * and element, and a new empty list for points. Both constructors drop their arguments, so marker
 * options, position, index and id have no effect on any later result.
 */
package v;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CenterPoint;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.InfoWindowConfig;
import com.didi.common.map.model.InfoWindowContent;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerTag;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

import delegate.MarkerDelegate;
import maplistener.TouchListener;

public class EmptyMarker implements MarkerDelegate {

    /**
     * The env, options and lat/lon strings are neither parsed nor kept, so malformed text cannot
     * cause an exception here.
     */
    public EmptyMarker(String env, String markerOptions, String latlon) {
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
    public void setAlpha(float alpha) throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowAnchor(float x, float y) throws MapNotExistApiException {

    }

    /**
     * No flag is recorded, so isDraggable stays false whatever is passed.
     */
    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowConfig(InfoWindowConfig infoWindowAdapter) throws MapNotExistApiException {

    }

    /**
     * Returns null rather than a default anchor point, so a caller must check before reading x or
     * y.
     */
    @Override
    public PointF getAnchor() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setInfoWindow(InfoWindow infoWindow) throws MapNotExistApiException {

    }

    /**
     * Registered listeners are not kept, so this returns null for any tag, even one passed earlier
     * to setOnInfoWindowClickListener.
     */
    @Override
    public Map.OnInfoWindowClickListener getOnInfoWindowClickListener(MarkerTag options) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setIcon(Context context, BitmapDescriptor descriptor) throws MapNotExistApiException {

    }

    @Override
    public void remove() throws MapNotExistApiException {

    }

    @Override
    public void setTouchListener(TouchListener listener) throws MapNotExistApiException {

    }

    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, MarkerTag options) throws MapNotExistApiException {

    }

    @Override
    public void setClickable(boolean clickable) throws MapNotExistApiException {

    }

    /**
     * setLevel and setZIndex both ignore their value, and getZIndex stays 0 whichever one was
     * called.
     */
    @Override
    public void setLevel(int zIndex) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setRotation(float rotateAngle) throws MapNotExistApiException {

    }

    @Override
    public void setSnippet(String toString) throws MapNotExistApiException {

    }

    @Override
    public void setSize(int width, int height) throws MapNotExistApiException {

    }

    @Override
    public void setOnClickListener(Map.OnMarkerClickListener listener, MarkerTag options) throws MapNotExistApiException {

    }

    @Override
    public void setTouchableContent(String content) throws MapNotExistApiException {

    }

    @Override
    public void setInfoWindowZIndex(int zIndex) throws MapNotExistApiException {
        // does nothing.
    }

    /**
     * Returns null for every position, since setInfoWindowAdapter stores no adapter.
     */
    @Override
    public InfoWindowContent getInfoWindowContentAt(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter listener, MarkerTag tag) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setInfoWindowVisible(boolean infoWindowVisible) throws MapNotExistApiException {
        // does nothing
    }

    /**
     * Returns null instead of an empty Rect, so hit tests or layout that use the bound need a null
     * check; getInfoWindowBound behaves the same.
     */
    @Override
    public Rect getBound() throws MapNotExistApiException {
        return null;
    }

    @Override
    public Rect getInfoWindowBound() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setAnchor(PointF anchor) throws MapNotExistApiException {

    }

    @Override
    public void setFixedOnTop(boolean isFixedOnTop) throws MapNotExistApiException {
        // does nothing.
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {

    }

    @Override
    public boolean isDraggable() throws MapNotExistApiException {
        return false;
    }

    /**
     * Stays false even after showInfoWindow or setInfoWindowVisible(true), since neither records
     * anything.
     */
    @Override
    public boolean isInfoWindowVisible() throws MapNotExistApiException {
        return false;
    }

    /**
     * Builds a fresh ArrayList on each call, so callers get an empty, modifiable list instead of
     * null, and changes to it affect nothing else.
     */
    @Override
    public List<LatLng> getPoints() throws MapNotExistApiException {
        return new ArrayList<>();
    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public InfoWindowContent getInfoWindowContent() throws MapNotExistApiException {
        return null;
    }

    /**
     * Returns an empty string for every marker, so all markers of this class share one id value.
     */
    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    @Override
    public boolean isFixedOnTop() throws MapNotExistApiException {
        return false;
    }
    
    @Override
    public void setAdditionToggleIfCloseMax(boolean additionToggleIfCloseMax) throws MapNotExistApiException {
        
    }

    @Override
    public boolean isSelected() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setCenter(float centerX, float centerY) throws MapNotExistApiException {

    }

    @Override
    public void showInfoWindow(boolean withAnimation) throws MapNotExistApiException {

    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {

    }

    @Override
    public void setCenterIcon(CenterPoint center, BitmapDescriptor icon) {
        // does nothing.
    }

    @Override
    public void setOnLongClickListener(Map.OnMarkerLongClickListener listener, MarkerTag tag) throws MapNotExistApiException {

    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setBackgroundEnabled(boolean backGroundbr) throws MapNotExistApiException {
        
    }

    @Override
    public void setOnDragListener(Map.OnMarkerDragListener listener, MarkerTag tag) throws MapNotExistApiException {

    }

    /**
     * Returns null even after setOnClickListener, so a click dispatch that looks up the listener
     * here finds none.
     */
    @Override
    public Map.OnMarkerClickListener getOnClickListener(MarkerTag options) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // does nothing
    }

    @Override
    public void setOffset(PointF offset) {
        // does nothing
    }

    /**
     * Second constructor taking an index and an id; like the first it keeps nothing, so getId
     * still returns an empty string rather than the id passed in.
     */
    public EmptyMarker(String env, int index, String id) {
        // does nothing
    }
}
