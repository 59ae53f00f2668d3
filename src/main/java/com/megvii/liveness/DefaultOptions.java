/*
 * A NetworkException subclass whose constructors only pass an optional NetworkResponse to the
 * superclass.
 */
package com.megvii.liveness;

public class DefaultOptions extends NetworkException {
    public DefaultOptions() {
    }

    public DefaultOptions(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
