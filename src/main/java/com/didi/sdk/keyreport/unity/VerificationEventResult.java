package com.didi.sdk.keyreport.unity;

import java.io.Serializable;

/**
 * The server's answer to a verification mission's result: its error message and the toast it asks
 * the app to show (both empty when it has none).
 */
public class VerificationEventResult implements Serializable {
    public int errno;
    public String missionErrormsg = "";
    public String toastString = "";
}
