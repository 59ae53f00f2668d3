/*
 * Gson adapter for Int that tolerates mismatched input instead of failing: numeric strings,
 * booleans, non-integer numbers, null and any other token are coerced or replaced by 0, and each
 * fallback is logged through GsonAdapter.logParseException. GsonAdapter registers it for both Int
 * and int when the config enables ints.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntAdapter : TypeAdapter<Int?>() {

    companion object {
        private const val DEFAULT_INT = 0
        private const val TAG = "IntAdapter -> "
    }

    override fun write(out: JsonWriter, value: Int?) {
        // A null value is written as 0, so the output never contains null for these fields.
        if (null == value) out.value(DEFAULT_INT)
        else out.value(value)
    }

    override fun read(`in`: JsonReader): Int? {
        val nextType = `in`.peek()
        return when (nextType) {
            JsonToken.STRING -> {
                val nextString = `in`.nextString()
                // Stays 0 when both the numeric and the boolean attempt fail.
                var result = DEFAULT_INT
                try {
                    // 可以先将字符串作为 double 解析
                    // 如果是 int，则会被解析；如果是 double，会先被截取整数部分，所以是可以的
                    result = nextString.toDouble().toInt()
                } catch (exp: Exception) {
                    GsonAdapter.logParseException(TAG, "Int", "$nextType-> try boolean", `in`.path)
                    // Kotlin's toBoolean returns true only for "true" in any letter case and false
                    // otherwise, so "TRUE" gives 1 and "abc" gives 0; a string like "12.7" never
                    // reaches here because it parses as 12.0 and truncates to 12.
                    try {
                        result = if (nextString.toBoolean()) 1 else 0
                    } catch (exp: Exception) {
                        GsonAdapter.logParseException(TAG, "Int", "$nextType-> failed to try", `in`.path)
                    }
                }
                result
            }
            JsonToken.NUMBER -> {
                // Gson's nextInt throws for a value that is not an exact int, such as 3.5, and
                // leaves the value unread so the double retry can read it.
                val resultValue = kotlin.runCatching { `in`.nextInt() }
                var retInt = resultValue.getOrNull()
                resultValue.exceptionOrNull()?.let { e ->
                    GsonAdapter.logParseException(
                        TAG, "Int", "$nextType-> try double", "${`in`.path} ${e.localizedMessage}"
                    )
                    // 当内容不是 int 时 nextInt 抛异常，改为按 double 读取
                    // 如果是 double，会先被截取整数部分，所以是可以的
                    val resultValue = kotlin.runCatching { `in`.nextDouble().toInt() }
                    // Double.toInt truncates toward zero and clamps out-of-range values, so 3.9
                    // gives 3 and 3e10 gives Int.MAX_VALUE.
                    retInt = resultValue.getOrNull()
                    resultValue.exceptionOrNull()?.let { e ->
                        GsonAdapter.logParseException(
                            TAG, "Int", "$nextType-> try default", "${`in`.path} ${e.localizedMessage}"
                        )
                        // Consumes the unreadable value so the reader moves on to the next token.
                        `in`.skipValue()
                        retInt = DEFAULT_INT
                    }
                }
                retInt
            }
            JsonToken.NULL -> {
                GsonAdapter.logParseException(TAG, "Int", "$nextType", `in`.path)
                // The null must be consumed, or the reader would stay on it and the next read
                // would fail.
                `in`.nextNull()
                DEFAULT_INT
            }
            JsonToken.BOOLEAN -> {
                GsonAdapter.logParseException(TAG, "Int", "$nextType", `in`.path)
                if (`in`.nextBoolean()) 1 else 0
            }
            else -> {
                // Arrays and objects are skipped whole; since the log follows the skip, the logged
                // path is the one after that value.
                `in`.skipValue()
                GsonAdapter.logParseException(TAG, "Int", "$nextType", `in`.path)
                DEFAULT_INT
            }
        }
    }

}
