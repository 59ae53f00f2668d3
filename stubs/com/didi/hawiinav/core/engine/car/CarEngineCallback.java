/*
 * Stands in for the guidance engine's CarEngineCallback (com.didi.hawiinav.core.engine.car.CarEngineCallback):
 * what the engine asks the app while it guides: bytes it hands over for the app to process, and the
 * ids of the route segments the app has.
 */
package com.didi.hawiinav.core.engine.car;

public interface CarEngineCallback {
    byte[] processBytes(byte[] inputBytes);

    int[] getSegmentIds();
}
