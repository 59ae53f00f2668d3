package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of an order waiting to be served.
 */
public class WaitScene extends MapScene {
}
