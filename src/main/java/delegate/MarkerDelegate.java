/*
 * Interface only: an implementation carries each call to one marker and its info window. All
 * members except setCenterIcon, getElement and setOffset declare MapNotExistApiException. Each
 * listener setter takes a MarkerTag beside the listener, and the two listener getters take a
 * MarkerTag as their argument. The info-window calls sit beside the marker's own position, icon,
 * anchor and bounds calls.
 */
package delegate;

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

import java.util.List;

import maplistener.TouchListener;

/**
 * A marker on the common map, as each map vendor draws it: position, icon, info window, listeners.
 */
public interface MarkerDelegate {
    boolean isVisible() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setInfoWindowAnchor(float x, float y) throws MapNotExistApiException;

    void setDraggable(boolean draggable) throws MapNotExistApiException;

    void setInfoWindowConfig(InfoWindowConfig infoWindowAdapter) throws MapNotExistApiException;

    PointF getAnchor() throws MapNotExistApiException;

    void setInfoWindow(InfoWindow infoWindow) throws MapNotExistApiException;

    /**
     * Reads a listener back by MarkerTag, the same type that setOnInfoWindowClickListener takes
     * beside the listener.
     */
    Map.OnInfoWindowClickListener getOnInfoWindowClickListener(MarkerTag options) throws MapNotExistApiException;

    /**
     * Needs a Context as well as the descriptor, while setCenterIcon takes its icon without one.
     */
    void setIcon(Context context, BitmapDescriptor descriptor) throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setTouchListener(TouchListener listener) throws MapNotExistApiException;

    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, MarkerTag options) throws MapNotExistApiException;

    void setClickable(boolean clickable) throws MapNotExistApiException;

    /**
     * Named setLevel, yet its parameter is zIndex. setZIndex below is a separate member, so each
     * implementation decides whether the two differ.
     */
    void setLevel(int zIndex) throws MapNotExistApiException;

    int getZIndex() throws MapNotExistApiException;

    void setRotation(float rotateAngle) throws MapNotExistApiException;

    void setSnippet(String toString) throws MapNotExistApiException;

    void setSize(int width, int height) throws MapNotExistApiException;

    void setOnClickListener(Map.OnMarkerClickListener listener, MarkerTag options) throws MapNotExistApiException;

    void setTouchableContent(String content) throws MapNotExistApiException;

    void setInfoWindowZIndex(int zIndex) throws MapNotExistApiException;

    /**
     * Takes a position from Map.InfoWindowAdapter.Position, while getInfoWindowContent below takes
     * none.
     */
    InfoWindowContent getInfoWindowContentAt(Map.InfoWindowAdapter.Position position) throws MapNotExistApiException;

    void setInfoWindowAdapter(Map.InfoWindowAdapter listener, MarkerTag tag) throws MapNotExistApiException;

    void setInfoWindowVisible(boolean infoWindowVisible) throws MapNotExistApiException;

    Rect getBound() throws MapNotExistApiException;

    Rect getInfoWindowBound() throws MapNotExistApiException;

    /**
     * Takes the anchor as a PointF, while setInfoWindowAnchor takes two floats. setOffset below is
     * also a PointF but declares no exception.
     */
    void setAnchor(PointF anchor) throws MapNotExistApiException;

    void setFixedOnTop(boolean isFixedOnTop) throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    boolean isDraggable() throws MapNotExistApiException;

    boolean isInfoWindowVisible() throws MapNotExistApiException;

    /**
     * Returns a list of positions beside setPosition's single LatLng; the interface sets no length
     * for it.
     */
    List<LatLng> getPoints() throws MapNotExistApiException;

    void setPosition(LatLng latLng) throws MapNotExistApiException;

    InfoWindowContent getInfoWindowContent() throws MapNotExistApiException;

    String getId() throws MapNotExistApiException;

    boolean isFixedOnTop() throws MapNotExistApiException;

    void setAdditionToggleIfCloseMax(boolean additionToggleIfCloseMax) throws MapNotExistApiException;

    boolean isSelected() throws MapNotExistApiException;

    void setCenter(float centerX, float centerY) throws MapNotExistApiException;

    void showInfoWindow(boolean withAnimation) throws MapNotExistApiException;

    void hideInfoWindow() throws MapNotExistApiException;

    /**
     * Takes a CenterPoint with the icon. Unlike setIcon, it declares no exception and needs no
     * Context.
     */
    void setCenterIcon(CenterPoint center, BitmapDescriptor icon);

    void setOnLongClickListener(Map.OnMarkerLongClickListener listener, MarkerTag tag) throws MapNotExistApiException;

    /**
     * A plain Object, so callers must know the implementation's type before casting.
     */
    Object getElement();

    boolean isClickable() throws MapNotExistApiException;

    void setBackgroundEnabled(boolean backGroundbr) throws MapNotExistApiException;

    void setOnDragListener(Map.OnMarkerDragListener listener, MarkerTag tag) throws MapNotExistApiException;

    /**
     * Reads the click listener back by the same MarkerTag type that setOnClickListener takes.
     */
    Map.OnMarkerClickListener getOnClickListener(MarkerTag options) throws MapNotExistApiException;

    void setTitle(String title) throws MapNotExistApiException;

    /**
     * Separate from setLevel above, although both take an int z-index.
     */
    void setZIndex(int zIndex) throws MapNotExistApiException;

    void setOffset(PointF offset);
}
