package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the send-off: the trip that takes the passenger to the destination (the serving page's
 * stage 4).
 */
public class SendOffScene extends MapScene {
}
