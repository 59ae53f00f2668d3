package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the order shown before the driver takes it (play order).
 */
public class PlayOrderScene extends MapScene {
}
