package y8;

import route.PoiInfo;

/**
 * The passenger changed the order's destination (or pick-up point): the new place, the scene of
 * the change and which of the order's destinations it replaces.
 */
public class ModifyDestinationEvent {
    private final PoiInfo poi;
    private final int scene;
    private final int destinationIndex;

    public ModifyDestinationEvent(PoiInfo poi, int scene, int destinationIndex) {
        this.poi = poi;
        this.scene = scene;
        this.destinationIndex = destinationIndex;
    }

    public PoiInfo getPoi() {
        return poi;
    }

    public PoiInfo getDestPoi() {
        return poi;
    }

    public int getScene() {
        return scene;
    }

    public int getDestinationIndex() {
        return destinationIndex;
    }
}
