/*
 * Tile overlay delegate that drops data updates and removal requests and always reports an empty
 * string as its id; neither constructor argument is kept.
 */
package v;

import com.didi.common.map.model.OverlayData;

import java.util.List;

import delegate.TileOverlayDelegate;

public class EmptyTileOverlay implements TileOverlayDelegate {

    public EmptyTileOverlay(String env, String tag) {
        // does nothing.
    }

    @Override
    public void remove() {
        // does nothing
    }

    @Override
    public void updateData(List<OverlayData> polygons) {
        // does nothing
    }

    @Override
    public String getId() {
        return "";
    }
}
