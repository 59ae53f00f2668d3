/*
 * Copies a MarkerOption's position, icon, rotation, anchor, scale and title into a new
 * GLMarker.Option; no other setting of the source is carried over.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.MapHost;
import com.didi.hawaii.mapsdkv2.core.overlay.GLMarker;
import com.didi.map.outer.model.MarkerOption;

public final class GLMarkerOptionAdapter implements Converter<GLMarker.Option, MarkerOption> {

    @NonNull
    @Override
    public GLMarker.Option convert(MarkerOption option, MapHost context) {
        GLMarker.Option marker = new GLMarker.Option();
        // Values are passed through unchanged, with no null checks here.
        marker.setPosition(option.getPosition());
        marker.setIcon(option.getIcon());
        marker.setRotation(option.getRotation());
        marker.setAnchor(option.getAnchor());
        marker.setScale(option.getScale());
        marker.setTitle(option.getTitle());
        return marker;
    }
}
