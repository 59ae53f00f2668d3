package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * What a network-location request holds to locate by (its ordinal is the request's valid_flag).
 */
public enum ValidFlagEnum {
    invalid,
    wifi,
    cell,
    mixed
}
