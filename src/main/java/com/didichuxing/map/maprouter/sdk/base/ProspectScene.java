package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of a prospect order (sub type 1: waiting; 0 and 2: the trip, in two views).
 */
public class ProspectScene extends TypedScene {
    public ProspectScene() {
    }

    public ProspectScene(int subType) {
        super(subType);
    }
}
