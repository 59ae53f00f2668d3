package com.didi.map.sdk.assistant.net.action;

/**
 * A result made on the phone when the server gave none (network or recognition error): its error
 * code (4002: nothing understood, one more round).
 */
public class LocalErrorActionResult extends ActionResult {
    public int errorCode;
}
