package m9;

import com.didi.map.outer.map.DidiMap;

/**
 * The play-order map scene.
 */
public interface PlayOrderContract {

    /** Told by the scene's page when its map is ready. */
    interface Callback {
        void onMapReady2(DidiMap map);

        void refreshOverlays();
    }
}
