package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of cruising without an order.
 */
public class CruiseScene extends MapScene {
}
