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

    void onNameChanged( MapTrafficLabel info);

    void onTextClick(String text);

    void onTrafficIconAdded( MapTrafficIcon icon);

    void onExtendIconClick(MapExtendIcon icon);

    default void onBubbleClick(BaseClickBubbleParam baseClickBubbleParam) {
    }

    default void onVioParkContentClick(VioParkContent vioParkContent) {
    }
}
