package com.didi.sdk.keyreport.tools;

import com.didichuxing.foundation.rpc.RpcService;

/** The traffic events server of the report module (a service ReportRequestHelper makes). */
public interface EventService extends RpcService {
}
