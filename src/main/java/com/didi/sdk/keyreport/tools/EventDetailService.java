package com.didi.sdk.keyreport.tools;

import com.didichuxing.foundation.rpc.RpcService;

/** The event detail server of the report module (a service ReportRequestHelper makes). */
public interface EventDetailService extends RpcService {
}
