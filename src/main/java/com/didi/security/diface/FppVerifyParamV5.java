/*
 * Serializable verify request carried in an intent; extra receives user-agent JSON before sending.
 */
package com.didi.security.diface;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FppVerifyParamV5 implements Serializable {
    public String token;

    public String sessionId;

    public String extra;
}
