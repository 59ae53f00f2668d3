package com.didi.sdk.keyreport.tools;

import com.didichuxing.foundation.rpc.RpcService;

/** The report pictures server of the report module (a service ReportRequestHelper makes). */
public interface BitmapUtils extends RpcService {
}
