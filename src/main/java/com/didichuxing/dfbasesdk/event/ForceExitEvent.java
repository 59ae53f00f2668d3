package com.didichuxing.dfbasesdk.event;

/**
 * Posted on the face SDK's bus (BusUtils) to close every page of the SDK that is still open.
 */
public class ForceExitEvent {
}
