/*
 * Stand-in for the FinPay SDK's encryption key model (outside code): when the pay server's key for
 * the password expires (milliseconds, as text).
 */
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPayEncKey implements Serializable {
    public String key_expire_time;
}
