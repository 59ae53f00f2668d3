package com.didichuxing.map.maprouter.sdk.base;

/**
 * The route of an order's business scene, which the scene's type sets apart (see
 * {@link CarpoolRoute}).
 */
public class RouteBase extends RouteInfo {
}
