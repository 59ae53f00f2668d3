/*
 * Short version of the same scheme: each JSON token becomes a non-null Short, reading numbers
 * through Int and strings through Double. Anything unreadable becomes 0 after a
 * GsonAdapter.logParseException call. write emits 0 in place of a null Short.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * description: 自定义Short类型的TypeAdapter
 */
class ShortAdapter : TypeAdapter<Short>() {
    companion object {
        const val DEFAULT_SHORT: Short = 0
        private const val TAG = "DoubleAdapter -> "
    }

    override fun write(out: JsonWriter, value: Short?) {
        if (value == null) {
            out.value(DEFAULT_SHORT)
        } else {
            out.value(value)
        }
    }

    override fun read(`in`: JsonReader): Short? {
        return when (val type = `in`.peek()) {
            JsonToken.NUMBER -> {
                // An integral number is read with nextInt. A fractional one such as 2.5 fails
                // there, is retried as a double and truncates toward zero to 2.
                kotlin.runCatching {
                    `in`.nextInt().toShort() //尝试用toInt，因为Short类型比较小，不考虑数值过大的情况
                }.getOrElse {
                    GsonAdapter.logParseException(TAG, "Short", "$type-> try double", `in`.path)
                    kotlin.runCatching {
                        `in`.nextDouble().toInt().toShort()
                    }.getOrElse {
                        GsonAdapter.logParseException(TAG, "Short", "$type-> try default", `in`.path)
                        `in`.skipValue()
                        DEFAULT_SHORT
                    }
                }
            }
            JsonToken.NULL -> {
                GsonAdapter.logParseException(TAG, "Short", "$type", `in`.path)
                // Consuming the null token keeps the reader aligned for the following value.
                `in`.nextNull()
                DEFAULT_SHORT
            }
            JsonToken.BOOLEAN -> {
                //数字不支持从boolean转换，此处为boolean转short, true转成1，false转成0
                GsonAdapter.logParseException(TAG, "Short", "$type", `in`.path)
                (if (`in`.nextBoolean()) {
                    1
                } else {
                    0
                }).toShort()
            }
            JsonToken.STRING -> {
                kotlin.runCatching {
                    `in`.nextString().toDouble().toInt().toShort()
                }.getOrElse {
                    GsonAdapter.logParseException(TAG, "Short", "$type", `in`.path)
                    DEFAULT_SHORT
                }
            }
            else -> {
                GsonAdapter.logParseException(TAG, "Short", "$type", `in`.path)
                // Skips a whole array or object, so parsing resumes at the next sibling value.
                `in`.skipValue()
                DEFAULT_SHORT
            }
        }
    }
}
