package delegate;

import com.didi.common.map.model.OverlayData;
import java.util.List;

/**
 * A tile overlay on the common map, as each map vendor draws it: its data, its id, removal.
 */
public interface TileOverlayDelegate {
    void remove();

    void updateData(List<OverlayData> polygons);

    String getId();
}
