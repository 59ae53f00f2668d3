package com.didi.map.sdk.assistant.net.action;

/**
 * An answer made on the device when the server could not be asked (its error code, e.g. 4002 when
 * nothing was understood).
 */
public class LocalErrorActionResult extends ActionResult {
    public int errorCode;
}
