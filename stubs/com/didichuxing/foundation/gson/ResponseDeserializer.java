/*
 * Stand-in for the foundation library's response deserializer of the Gson module (outside code):
 * reads a JSON answer into the type it is made for (the RPC stand-in reads by the callback's type).
 */
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

public class ResponseDeserializer<T> extends GsonDeserializer<T> {

    public ResponseDeserializer(Type type) {
        super(type);
    }
}
