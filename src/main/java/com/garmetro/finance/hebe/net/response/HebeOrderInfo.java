package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;

/** The order as the monthly pay server has it: whether auto-pay is on ("1"). */
public class HebeOrderInfo implements Serializable {
    public String autoPayStatus;

    public String getAutoPayStatus() {
        return autoPayStatus;
    }

    /** A discount the payer may use. */
    public static class Discount implements Serializable {
        public String rightsId;

        public String getRightsId() {
            return rightsId;
        }
    }
}
