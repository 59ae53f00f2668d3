/* Stands in for the DRTC SDK's (outside RTC SDK) VoIP call model, as a page's JSON gives it. */
package com.didichuxing.mlcp.drtc.models;

public class DRTCVOIPModel {

    public String sessionId;
    public String orderId;
    public String userId;
    public String token;
}
