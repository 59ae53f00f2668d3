package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * What the host hands the pay-channel verify page: who asks (token, product line, project) and
 * the trip it is for (cash allowed, estimated price).
 */
public class VerifyParam implements Serializable {

    public String token;
    public int productLine;
    public String projectName;
    public boolean isSupportCash;
    public int estimatePrice;
}
