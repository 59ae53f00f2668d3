/*
 * Stand-in for the foundation HTTP library's HttpMethod (outside code): the request methods.
 */
package com.didichuxing.foundation.net.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD
}
