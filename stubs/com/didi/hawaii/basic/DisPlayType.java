/*
 * Stands in for the map SDK's display status kinds (com.didi.hawaii.basic.DisPlayType): the
 * StatusType annotation that marks an int as a show/hide/update status of a guidance bubble.
 */
package com.didi.hawaii.basic;

public final class DisPlayType {
    private DisPlayType() {
    }

    public @interface StatusType {
    }
}
