/*
 * Stand-in for the map suggestion SDK's driver info (outside code): what the SDK's address
 * service reads of the signed-in driver (token, id, caller, last position, elder-care sign key).
 */
package com.didi.map.sug.business.data;

public class SugDriverInfo {
    public String token;
    public long driverId;
    public String callerId;
    public double lat;
    public double lng;
    public String oldManSignKey;
}
