/*
 * Exposes an outer-SDK CollisionMarker through the SensorCollector interface. Setters convert
 * coordinates, options or anchor bitmaps through MapConverter and forward them to the wrapped
 * marker, and each does nothing when marker is null. Position, z-index, type and priority getters
 * read the options object fetched once in the constructor rather than querying the marker.
 * Visibility, alpha, size and screen-rect getters ask the marker directly. Every getter returns a
 * neutral value (null, 0, false, empty id or 256) when nothing is wrapped.
 */
package collision;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;

import java.util.List;

import converter.MapConverter;
import mapapi.AnchorBitmap;
import mapapi.MapCollisionMarker;
import mapapi.MapCollisionMarkerOptions;
import mapapi.SensorCollector;

public class CollisionMarkerWrapper implements SensorCollector {

    /**
     * Holds the same value that getType returns when no options were captured.
     */
    public final int type = 256;
    public CollisionMarker marker;
    /**
     * Set only in the constructor and only for a non-null marker; it stays null otherwise, which
     * sends the option-based getters to their fallbacks.
     */
    public CollisionMarkerOption options;

    public CollisionMarkerWrapper(CollisionMarker marker){
        this.marker = marker;
        if(this.marker!=null){
            options = marker.getOptions();
        }
    }

    @Override
    public Object getElement() {
        return marker != null ? marker : null;
    }

    @Override
    public String getId() {
        // An empty string stands for "no marker", so callers comparing ids cannot get null.
        return marker != null ? marker.getId() : "";
    }

    @Override
    public Rect getScreenRect() {
        return marker != null ? marker.getScreenRect() : null;
    }

    @Override
    public int getHeight(Context context) {
        return marker != null ? marker.getHeight(context) : 0;
    }

    @Override
    public int getWidth(Context context) {
        return marker != null ? marker.getWidth(context) : 0;
    }

    @Override
    public void setPosition(LatLng latLng) {
        if(marker != null){
            marker.setPosition(MapConverter.toOuterLatLng(latLng));
        }
    }

    @Override
    public LatLng getPosition() {
        // Reads the position from the stored options and converts it back to the common LatLng
        // type; it returns null when no options were captured.
        return options != null ? MapConverter.toCommonLatLng(options.getPosition()) : null;
    }

    @Override
    public void setVisible(boolean visible) {
        if(marker != null){
            marker.setVisible(visible);
        }

    }

    @Override
    public void setAlpha(float alpha) {
        if(marker != null){
            marker.setAlpha(alpha);
        }
    }

    @Override
    public float getAlpha() {
        return marker != null ? marker.getAlpha() : 0;
    }

    @Override
    public void remove() {
        if(marker != null){
            marker.remove();
        }
    }

    @Override
    public int getZIndex() {
        // The stored z-index is narrowed to int by the cast; 0 is returned without options.
        return options != null ? (int)options.getZIndex() : 0;
    }

    @Override
    public void setZIndex(int zIndex) {
        if(marker != null){
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public void setCollisionOption(MapCollisionMarkerOptions opt) {
        if(marker != null){
            marker.setCollisionOption(MapConverter.toCollisionMarkerOption(opt));
        }
    }

    @Override
    public void setAnchorBitmaps(List<AnchorBitmap> anchorBitmaps) {
        if(marker != null){
            marker.setAnchorBitmap(MapConverter.toOuterAnchorBitmaps(anchorBitmaps));
        }
    }

    @Override
    public int getType() {
        // Falls back to 256, matching the type field, when no options were captured.
        return options != null ? options.getType() : 256;
    }

    @Override
    public void setCollisionType(int type) {
        if(marker != null){
            marker.setCollisionType(type);
        }
    }

    @Override
    public int getPriority() {
        return options != null ? options.getPriority() : 0;
    }

    @Override
    public void setPriority(int priority) {
        if(marker != null){
            marker.setPriority(priority);
        }
    }

    @Override
    public boolean isVisible() {
        return marker != null ? marker.isVisible() : false;
    }

    @Override
    public boolean isClickable() {
        return marker != null ? marker.isClickable() : false;
    }

    @Override
    public List<LatLng> getPoints() {
        // Collision markers report no point list, so this always returns null.
        return null;
    }

    @Override
    public void setOnClickListener(final MapCollisionMarker.OnClickListener listener) {
        // Both SDK callbacks forward to the caller's listener, plain clicks to onClick and
        // positioned clicks to onClickAt with the x and y received, and both return false whatever
        // the listener does.
        marker.setOnClickListener(new DidiMap.hundredthirteengwpxe_2(){
            @Override
            public boolean onMarkerClick(CollisionMarker marker) {
                listener.onClick();
                return false;
            }

            @Override
            public boolean hundredthirteenwmoimkg(CollisionMarker collisionMarker, float x, float y) {
                listener.onClickAt(x,y);
                return false;
            }

        });
    }


}
