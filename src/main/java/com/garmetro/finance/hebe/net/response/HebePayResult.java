package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;

/** Where a monthly payment stands: "SUCCESS", "FAIL", or still paying ("PROCESSING"). */
public class HebePayResult implements Serializable {
    public String payResultEnum;

    public String getPayResultEnum() {
        return payResultEnum;
    }
}
