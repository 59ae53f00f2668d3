/*
 * Stand-in for the foundation library's Gson deserializer (outside code): reads a JSON answer into
 * the type it is made for (the RPC stand-in reads by the callback's type).
 */
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

public class GsonDeserializer<T> extends hundredthirteenwmoimkg_2<T> {

    public GsonDeserializer(Type type) {
        super(type);
    }
}
