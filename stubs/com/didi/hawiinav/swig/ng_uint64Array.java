/*
 * Stands in for the native route-guidance engine's ng_uint64Array: a native array (SWIG carrays), kept as a Java array.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class ng_uint64Array {
    private final Object[] items;

    public ng_uint64Array(int nelements) {
        items = new Object[nelements];
    }

    public BigInteger getitem(int index) {
        Object item = index < items.length ? items[index] : null;
        return item == null ? BigInteger.ZERO : (BigInteger) item;
    }

    public static ng_uint64Array frompointer(ng_uint64Array pointer) {
        return pointer == null ? new ng_uint64Array(0) : pointer;
    }
}
