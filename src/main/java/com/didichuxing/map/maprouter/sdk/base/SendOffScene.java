package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the send-off after the passenger got off.
 */
public class SendOffScene extends MapScene {
}
