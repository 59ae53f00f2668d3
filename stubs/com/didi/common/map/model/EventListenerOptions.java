package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's event listener options (com.didi.common.map.model.EventListenerOptions),
 * which map.api.MapController's setOnEventListener takes; no caller reads or sets any of them.
 */
public class EventListenerOptions {
}
