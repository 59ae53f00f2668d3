package com.didi.sdk.keyreport.tools;

import com.didichuxing.foundation.rpc.RpcService;

/** The report clicks server of the report module (a service ReportRequestHelper makes). */
public interface ClickTracker extends RpcService {
}
