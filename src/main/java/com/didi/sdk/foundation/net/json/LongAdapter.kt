/*
 * Gson adapter that turns any JSON value into a non-null Long and never fails the parse. read
 * branches on the peeked token, falls back to 0 when it cannot convert, and logs each fallback
 * with the reader path through GsonAdapter.logParseException. write emits 0 in place of a null
 * Long.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * description: 自定义Long类型的TypeAdapter
 */
class LongAdapter : TypeAdapter<Long>() {
    companion object {
        /**
         * Returned for null, unreadable or non-scalar input.
         */
        const val DEFAULT_LONG: Long = 0
        private const val TAG = "BooleanAdapter -> "
    }

    override fun write(out: JsonWriter, value: Long?) {
        if (value == null) {
            out.value(DEFAULT_LONG)
        } else {
            out.value(value)
        }
    }

    override fun read(`in`: JsonReader): Long? {
        return when (val type = `in`.peek()) {
            // A fractional number such as 1.9 fails nextLong and is read again as a double,
            // truncating to 1. If that also fails, the value is skipped and 0 is returned.
            JsonToken.NUMBER -> {
                kotlin.runCatching {
                    `in`.nextLong()
                }.getOrElse {
                    GsonAdapter.logParseException(TAG, "Long", "$type-> try double", `in`.path)
                    kotlin.runCatching {
                        `in`.nextDouble().toLong() //数字支持从double转成long
                    }.getOrElse {
                        GsonAdapter.logParseException(TAG, "Long", "$type-> try default", `in`.path)
                        `in`.skipValue()
                        DEFAULT_LONG
                    }
                }
            }
            JsonToken.NULL -> {
                GsonAdapter.logParseException(TAG, "Long", "$type-> try default", `in`.path)
                `in`.nextNull()
                DEFAULT_LONG
            }
            JsonToken.BOOLEAN -> {
                //数字不支持从boolean转换，此处为boolean转long, true转成1，false转成0
                GsonAdapter.logParseException(TAG, "Long", "$type-> try default", `in`.path)
                (if (`in`.nextBoolean()) {
                    1L
                } else {
                    0L
                })
            }
            JsonToken.STRING -> {
                kotlin.runCatching {
                    `in`.nextString().let { it.toLongOrNull() ?: it.toDouble().toLong() }
                }.getOrElse {
                    GsonAdapter.logParseException(TAG, "Long", "$type-> try default", `in`.path)
                    DEFAULT_LONG
                }
            }
            else -> {
                // Arrays and objects are skipped whole, so the reader is left at the next value.
                `in`.skipValue()
                GsonAdapter.logParseException(TAG, "Long", "$type-> try default", `in`.path)
                DEFAULT_LONG
            }
        }
    }
}
