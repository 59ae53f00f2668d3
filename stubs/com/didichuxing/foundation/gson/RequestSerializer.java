/*
 * Stand-in for the foundation library's request serializer of the Gson module (outside code):
 * writes a parameter map as a URL-encoded form.
 */
package com.didichuxing.foundation.gson;

public class RequestSerializer extends hundredthirteenpcuaoppbf_2 {
}
