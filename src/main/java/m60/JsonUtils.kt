/*
 * Holds one shared Gson instance and adds tolerant helpers that return empty collections instead
 * of throwing on bad JSON. It also formats a string set, cut down to a limit.
 */
package m60

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * json工具类，委托给gson程序执行
 *
 */
object JsonUtils {
    @JvmStatic
    val gson = Gson()


    // JSON of the whole set, or of its first [num] elements when it is larger
    @JvmStatic
    fun Set<String>.printMost(num : Int) : String  {
        // For example, {a,b,c} with num 2 gives top2=["a","b"] followed by the total count of 3.
        return if (this.size <= num) {
            gson.toJson(this)
        } else {
            val split = this.toList().subList(0,num)
            "top$num=${gson.toJson(split)} ... 共${this.size}个"
        }
    }

    @JvmStatic
    fun <T> fromJsonList(string: String?, type: Type): List<T> {
        val jsonIn = if (TextUtils.isEmpty(string)) null else string
        return try {
            // Each call builds its own Gson, and any parse exception returns an empty list.
            Gson().fromJson<List<T>>(jsonIn, type)
        } catch (e: Exception) {
            e.printStackTrace()
            java.util.ArrayList()
        }
    }

    @JvmStatic
    fun <T> fromJsonMap(string: String?): HashMap<String, T> {
        val json2 = if (TextUtils.isEmpty(string)) null else string
        return try {
            val gsonBuilder = Gson()
            // The map type is built from a TypeToken, and any exception gives an empty map.
            val dataType = object : TypeToken<HashMap<String, T>>() {}.getType()
            gsonBuilder.fromJson<HashMap<String, T>>(json2, dataType)
        } catch (e: Exception) {
            HashMap<String, T>()
        }
    }

   
}
