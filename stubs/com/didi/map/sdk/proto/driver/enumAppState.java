package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public enum enumAppState {
    Active, Background
}
