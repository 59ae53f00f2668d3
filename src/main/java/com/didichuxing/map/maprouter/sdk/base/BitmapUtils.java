package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map's operation-card listener, under the name MapCardContainerViewV2 gives it: hears when the
 * card container shows its first card and when its last card is removed.
 */
public interface BitmapUtils {

    void onComponentShown(MapComponent component);

    void onComponentRemoved(MapComponent component);
}
