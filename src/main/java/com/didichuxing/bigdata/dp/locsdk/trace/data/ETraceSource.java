package com.didichuxing.bigdata.dp.locsdk.trace.data;

/**
 * Where a fix comes from, as the SDK names its sources.
 */
public enum ETraceSource {
    gps,
    nlp,
    flp,
    bluetooth
}
