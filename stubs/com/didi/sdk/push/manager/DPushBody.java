/*
 * Part of the push stand-in (stands in for the maker's push SDK): the body of one push from a phone
 * maker's push service, its bytes as they came.
 */
package com.didi.sdk.push.manager;

public class DPushBody {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
