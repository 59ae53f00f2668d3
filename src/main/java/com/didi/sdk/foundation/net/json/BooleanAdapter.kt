/*
 * Reads a JSON value as a Boolean without failing on a mismatched token. A boolean passes through,
 * and a number is tested for nonzero, first as an int and then as a double. Null or any other
 * token is consumed and becomes DEFAULT_BOOLEAN. Each fallback reports the token type and reader
 * path to GsonAdapter.logParseException, and writing turns a null Boolean into DEFAULT_BOOLEAN
 * instead of JSON null.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * description:bool值的的序列化过程，如果解析失败则转化要解析的值，先将其转化
 * 为int值，然后在转化为bool值处理
 */
class BooleanAdapter : TypeAdapter<Boolean>(){

    override fun read(`in`: JsonReader): Boolean? {
        val b: Boolean
        val type = `in`.peek()
        b = when (type) {
            JsonToken.BOOLEAN -> {
                `in`.nextBoolean()
            }
            // The int attempt is reported before it runs, so even a clean number such as 1
            // produces a log call.
            JsonToken.NUMBER -> {
                //int->double->default
                val result = kotlin.runCatching {
                    GsonAdapter.logParseException(
                        TAG,
                        "Boolean",
                        "$type-> try int",
                        `in`.path
                    )
                    // A fractional or out-of-int-range number makes nextInt throw and leaves the
                    // value for the double attempt: 2.5 fails here, then 2.5.toInt() is 2, giving
                    // true, while 0.4 truncates to 0, giving false.
                    `in`.nextInt() != 0
                }
                result.onFailure {
                    GsonAdapter.logParseException(
                        TAG,
                        "Int",
                        "$type-> try double",
                        `in`.path.plus(" ").plus(it.localizedMessage)
                    )
                }.getOrElse {
                    kotlin.runCatching {
                        `in`.nextDouble().toInt()!=0
                    }.getOrElse {
                        GsonAdapter.logParseException(
                            TAG,
                            "Int",
                            "$type-> try default",
                            `in`.path.plus(" ").plus(it.localizedMessage)
                        )
                        // Skipping consumes the unreadable number so the reader stays aligned for
                        // the next value.
                        `in`.skipValue()
                        DEFAULT_BOOLEAN
                    }
                }
            }
            JsonToken.NULL -> {
                GsonAdapter.logParseException(TAG, "Boolean", "$type", `in`.path)
                `in`.nextNull()
                DEFAULT_BOOLEAN
            }
            else -> {
                `in`.skipValue()
                GsonAdapter.logParseException(TAG, "Boolean", "$type", `in`.path)
                DEFAULT_BOOLEAN
            }
        }
        return b
    }

    override fun write(out: JsonWriter, b: Boolean?) {
        if (b == null) {
            out.value(DEFAULT_BOOLEAN)
        } else {
            out.value(b)
        }
    }

    companion object {
        const val DEFAULT_BOOLEAN = false
        const val TAG = "BooleanAdapter -> "
    }
}
