/*
 * Part of the push stand-in (stands in for the maker's tpush connection SDK): told the result code of
 * each connection change (0 connected).
 */
package com.didi.sdk.tpush;

public interface IConnectionRspListener {
    void onConnectionRsp(int retCode);
}
