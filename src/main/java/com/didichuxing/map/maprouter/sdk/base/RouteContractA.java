package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene whose route the driver may not plan himself (no driver route); its fences are shown with the navigation.
 */
public interface RouteContractA {
}
