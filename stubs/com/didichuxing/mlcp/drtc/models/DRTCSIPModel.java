/* Stands in for the DRTC SDK's (outside RTC SDK) SIP leg of a call: whom the call goes to. */
package com.didichuxing.mlcp.drtc.models;

public class DRTCSIPModel {

    public String callee;
    public String caller;
}
