package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene that lets the driver plan his own route only in mode 2.
 */
public interface RouteContractC {
    int getMode();
}
