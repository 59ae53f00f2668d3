package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of an order waiting to be served: the order's route (a {@link RouteResult}).
 */
public class WaitScene extends RouteResult {
}
