package com.didichuxing.diface.core;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

/**
 * The face server's answer to a session request: the id of the new face check session.
 */
public class SessionIdResult extends BaseInnerResult {
    public String sessionId;
}
