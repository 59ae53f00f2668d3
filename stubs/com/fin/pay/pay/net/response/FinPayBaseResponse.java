/*
 * Stand-in for the FinPay SDK's server answer (outside code): its error code and message.
 */
package com.fin.pay.pay.net.response;

import java.io.Serializable;

public class FinPayBaseResponse implements Serializable {
    public int error_code;
    public String error_msg;
}
