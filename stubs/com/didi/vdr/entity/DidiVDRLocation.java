/*
 * Stands in for the dead-reckoning (VDR) SDK's fix (com.didi.vdr.entity.DidiVDRLocation), which its
 * native engine (com.didi.vdr.v2p.DidiVDRLocationProvider, not here) makes and hands to its
 * listener (xy.LocationListener.onLocationChanged); the engine is not here, so none is made and no
 * member of it is read.
 */
package com.didi.vdr.entity;

public class DidiVDRLocation {
}
