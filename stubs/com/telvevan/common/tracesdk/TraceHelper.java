package com.telvevan.common.tracesdk;

/*
 * Stand-in for the trace SDK's helper (the SDK that records the phone's Wi-Fi, Bluetooth and sensor
 * traces, not here): the location manager holds a reference to one and starts nothing with it.
 */
public class TraceHelper {
}
