/*
 * Applies the double-reading rules to Float. Numbers and numeric strings are read as Double and
 * then narrowed, and a boolean gives 1.0f or 0.0f. Null, a bad string or any other token consumes
 * the value and returns DEFAULT_FLOAT. Each mismatch goes to GsonAdapter.logParseException, and a
 * null Float is written as DEFAULT_FLOAT.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * description:单精度浮点型序列化
 */
class FloatAdapter : TypeAdapter<Float>(){

    override fun write(out: JsonWriter, f: Float?) {
        if (f == null) {
            out.value(DEFAULT_FLOAT)
        } else {
            out.value(f)
        }
    }

    override fun read(`in`: JsonReader): Float? {
        val f: Float
        val type = `in`.peek()
        f = when (type) {
            JsonToken.NUMBER -> {
                // Reading through Double and then narrowing means a value beyond Float range
                // becomes infinite, so 1e40 gives Float.POSITIVE_INFINITY, and extra digits are
                // rounded.
                `in`.nextDouble().toFloat()
            }
            JsonToken.NULL -> {
                GsonAdapter.logParseException(TAG, "Float", "$type", `in`.path)
                `in`.nextNull()
                DEFAULT_FLOAT
            }
            JsonToken.BOOLEAN->{
                GsonAdapter.logParseException(TAG, "Float", "$type", `in`.path)
                if (`in`.nextBoolean()) {
                    1.0f
                } else {
                    0.0f
                }
            }
            JsonToken.STRING -> {
                //字符串->[number ,default]
                val numResult = kotlin.runCatching {
                    // A string that fails to parse falls back to DEFAULT_FLOAT, and nextString has
                    // already consumed the token.
                    `in`.nextString().toDouble().toFloat()
                }
                numResult.onFailure {
                    GsonAdapter.logParseException(TAG, "Float", "$type", `in`.path)
                }.getOrNull()?: DEFAULT_FLOAT
            }
            else -> {
                GsonAdapter.logParseException(TAG, "Float", "$type", `in`.path)
                `in`.skipValue()
                DEFAULT_FLOAT
            }
        }
        return f
    }

    companion object{
        const val DEFAULT_FLOAT = 0.0f
        const val TAG="FloatAdapter -> "
    }
}
