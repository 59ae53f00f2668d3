package o4;

import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.core.element.VioParkContent;

/**
 * Only the name change, text click, icon added and extended icon click callbacks must be
 * implemented; the rest default to no-ops.
 */
public interface TrafficIconListener {
    default void onIconSelected( MapTrafficIcon icon) {
    }

    default void onNameChanged( MapTrafficLabel info) {
    }

    default void onTextClick(String text) {
    }

    void onTrafficIconAdded( MapTrafficIcon icon);

    default void onExtendIconClick(MapExtendIcon icon) {
    }

    /** A traffic icon changed on the map. */
    default void onTrafficIconChanged(TrafficIcon icon) {
    }

    /** An extension icon was added to the map. */
    default void onIconAdded(MapExtendIcon icon) {
    }

    /** An icon with this key left the map. */
    default void onIconRemoved(String iconKey) {
    }

    default void onBubbleClick(BaseClickBubbleParam baseClickBubbleParam) {
    }

    default void onVioParkContentClick(VioParkContent vioParkContent) {
    }
}
