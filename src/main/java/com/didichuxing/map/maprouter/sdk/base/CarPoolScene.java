package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of a carpool order (sub type 1: waiting; 0 and others: the trip, in two views).
 */
public class CarPoolScene extends RouteBase {
    public CarPoolScene() {
    }

    public CarPoolScene(int subType) {
        this.subType = subType;
    }
}
