package com.didichuxing.bigdata.dp.locsdk;

/**
 * Stand-in for the location SDK's listener interface (com.didichuxing.bigdata.dp.locsdk): receives
 * the fixes, errors and provider status changes the location engine reports.
 */
public interface DIDILocationListener {

    void onLocationChanged(DIDILocation location);

    void onLocationError(int errNo, ErrInfo errInfo);

    void onStatusUpdate(String name, int status, String desc);
}
