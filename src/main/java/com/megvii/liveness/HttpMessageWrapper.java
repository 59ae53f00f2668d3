/*
 * Adds no behaviour; it only builds its DefaultOptions from the given NetworkResponse.
 */
package com.megvii.liveness;

public class HttpMessageWrapper extends DefaultOptions {

    public HttpMessageWrapper(NetworkResponse response) {
        super(response);
    }
    
}
