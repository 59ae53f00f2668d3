package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the trip detail of a ride-sharing order.
 */
public class SfcTravelDetailScene extends SceneParam {
}
