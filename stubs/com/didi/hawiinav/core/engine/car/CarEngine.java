package com.didi.hawiinav.core.engine.car;

/**
 * Stand-in for the native car guidance engine (com.didi.hawiinav.core.engine.car.CarEngine): passed
 * along by the app, not rebuilt.
 */
public class CarEngine {
}
