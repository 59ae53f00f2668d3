/*
 * Immutable holder for a single int type value, fixed at construction.
 */
package com.didi.nav.sdk.common.test;

public class TypeHolder {

    public final int type;

    public TypeHolder(int type) {
        this.type = type;
    }
}
