/*
 * Holds one shared lenient Gson instance that also writes null fields.
 */
package ai0

import com.google.gson.Gson
import com.google.gson.GsonBuilder

abstract class GsonProvider {

    companion object{
        val gson: Gson = GsonBuilder()
            .setLenient()
            .serializeNulls() // 是否序列化 null 字段
            .create()
    }
}
