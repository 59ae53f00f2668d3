package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene whose pick-up keeps the configured full-screen time even when the driver's distance is known.
 */
public interface RouteContractD {
}
