package com.didi.security.diface.bioassay;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

/**
 * The face server's answer to a liveness request: the token of the liveness session it opened and
 * the liveness plan it chose (0: none named, the fpp liveness).
 */
public class BizTokenResult extends BaseInnerResult {
    public String bizToken;
    public int alivePlan;
}
