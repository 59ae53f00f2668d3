/*
 * Reads a JSON value as a Double and tolerates the wrong type. A number passes through, a boolean
 * maps to 1.0 or 0.0, and a numeric string is parsed. Null, an unparsable string or any other
 * token yields DEFAULT_DOUBLE once the value is consumed. Mismatches are reported to
 * GsonAdapter.logParseException, and a null Double is written as 0.0.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * description:double 类型的 序列化，默认为0.0
 */
class DoubleAdapter : TypeAdapter<Double>() {

    override fun write(out: JsonWriter, d: Double?) {
        if (d == null) {
            out.value(DEFAULT_DOUBLE)
        } else {
            out.value(d)
        }
    }

    override fun read(`in`: JsonReader): Double? {
        val d: Double
        val type = `in`.peek()
        d = when (type) {
            JsonToken.NUMBER -> {
                `in`.nextDouble()
            }
            JsonToken.NULL -> {
                GsonAdapter.logParseException(TAG, "Double", "$type", `in`.path)
                `in`.nextNull()
                DEFAULT_DOUBLE
            }
            JsonToken.BOOLEAN->{
                GsonAdapter.logParseException(TAG, "Double", "$type", `in`.path)
                if (`in`.nextBoolean()) {
                    1.0
                } else {
                    0.0
                }
            }
            JsonToken.STRING -> {
                //字符串->[number ,default]
                val numResult = kotlin.runCatching {
                    `in`.nextString().toDouble()
                }
                numResult.onFailure {
                    GsonAdapter.logParseException(TAG, "Double", "$type", `in`.path)
                }.getOrNull()?:DEFAULT_DOUBLE
            }
            else -> {
                GsonAdapter.logParseException(TAG, "Double", "$type", `in`.path)
                `in`.skipValue()
                DEFAULT_DOUBLE
            }
        }
        return d
    }

    companion object {
        const val DEFAULT_DOUBLE = 0.0
        const val TAG="DoubleAdapter -> "
    }
}
