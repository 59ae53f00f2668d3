package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the way to the pick-up.
 */
public class PickUpScene extends MapScene {
}
