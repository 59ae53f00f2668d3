/*
 * Stands in for the guidance engine's per-route user data (com.didi.hawiinav.core.engine.car
 * .CarRouteUserData).
 */
package com.didi.hawiinav.core.engine.car;

public class CarRouteUserData {
}
