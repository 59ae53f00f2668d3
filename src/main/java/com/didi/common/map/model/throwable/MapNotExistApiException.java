package com.didi.common.map.model.throwable;

/**
 * Thrown by a common-map call when the map it goes to is no longer there (its vendor map was
 * destroyed or never made).
 */
public class MapNotExistApiException extends Exception {
}
