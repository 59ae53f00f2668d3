/*
 * Stands in for the guidance engine's SpeakListener (com.didi.hawiinav.core.engine.car.SpeakListener): a
 * callback the app hands to the engine.
 */
package com.didi.hawiinav.core.engine.car;

public interface SpeakListener {
}
