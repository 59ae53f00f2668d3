/*
 * Declares a single hook that takes an HTTP request and returns a response.
 */
package net;

import didihttp.Request;
import didihttp.Response;

public interface Interceptor {
    Response intercept(Request request);
}
