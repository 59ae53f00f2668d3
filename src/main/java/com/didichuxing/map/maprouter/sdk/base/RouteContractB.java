package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene whose fences are shown with the navigation.
 */
public interface RouteContractB {
}
