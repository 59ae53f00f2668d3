/*
 * Stands in for the guidance engine's navigation callback (com.didi.hawiinav.core.engine.car.NaviCallback),
 * which the engine's controller takes; the tree names it as a type only.
 */
package com.didi.hawiinav.core.engine.car;

public interface NaviCallback {
}
