/*
 * Checked exception that may carry the failed NetworkResponse; response is null when the exception
 * is built empty or from a cause.
 */
package com.megvii.liveness;

public class NetworkException extends Exception {
    public final NetworkResponse response;

    public NetworkException() {
        response = null;
    }

    public NetworkException(NetworkResponse response) {
        this.response = response;
    }

    public NetworkException(Throwable cause) {
        super(cause);
        response = null;
    }
}
