/*
 * Decides whether two JSON texts hold the same data by parsing them with the one shared Gson
 * instance and comparing the resulting trees, so differences in key order do not count.
 * compareJson runs cheap identity, null, length and exact-text checks before it parses.
 * compareJsonObjects parses both texts as objects and removes object-valued log_data from each
 * top-level quick_links entry before comparing. removeFields deletes named keys in place at every
 * depth, and compareAsync runs compareJson on the IO dispatcher.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 快速JSON比较工具
 * 使用GSON进行高性能的JSON比较
 */
object FastJsonComparator {
    

    private val gson = Gson()
    
    /**
     * 快速比较两个JSON字符串是否相等
     *
     * @param json1 第一个JSON字符串
     * @param json2 第二个JSON字符串
     * @return 如果两个JSON完全相等返回true，否则返回false
     */
    fun compareJson(json1: String?, json2: String?): Boolean {
        // 如果两个都是null，认为相等
        if (json1 === json2) return true
        
        // 如果其中一个为null，认为不相等
        if (json1 == null || json2 == null) return false
        
        // 快速字符串比较
        if (json1.length != json2.length) return false
        
        // 如果字符串完全相同，直接返回true
        if (json1 == json2) return true
        
        // Only texts of equal length get this far, for example {"a":1,"b":2} and {"b":2,"a":1}; if
        // either text is malformed, the parse throws, the exception is logged, and the result is
        // false.
        return try {
            // 使用GSON解析为JsonElement进行深度比较
            val element1: JsonElement = gson.fromJson(json1, JsonElement::class.java)
            val element2: JsonElement = gson.fromJson(json2, JsonElement::class.java)
            // JsonElement equality compares the trees structurally, and object members match
            // regardless of key order.
            element1 == element2
        } catch (e: Exception) {
            // 如果解析失败，认为不相等
            AppLogger.logger().e("FastJsonComparator", "json字符串对比失败")
            false
        }
    }
    
    /**
     * 比较两个JSON对象是否相等（忽略quick_links中的log_data）
     *
     * @param json1 第一个JSON字符串
     * @param json2 第二个JSON字符串
     * @return 如果两个JSON对象完全相等返回true，否则返回false
     */
    fun compareJsonObjects(json1: String?, json2: String?): Boolean {
        if (json1 === json2) return true
        if (json1 == null || json2 == null) return false
        
        return try {
            // A top-level array or other non-object value fails this parse and ends in the catch
            // with false.
            val obj1 = gson.fromJson(json1, JsonObject::class.java)
            val obj2 = gson.fromJson(json2, JsonObject::class.java)
            // Stripping changes only the freshly parsed trees, never the input strings.
            stripLogData(obj1!!)
            stripLogData(obj2!!)
            obj1 == obj2
        } catch (e: Exception) {
            AppLogger.logger().e("FastJsonComparator", "json对比失败: ${e.message}")
            false
        }
    }
    
    /**
     * 递归移除JSON中指定的字段
     */
    fun removeFields(element: JsonElement?, fields: Array<out String>) {
        // Null, JSON null and an empty field list leave the tree untouched; primitives fall
        // through the when and are also left alone.
        if (element == null || element.isJsonNull || fields.isEmpty()) return

        when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                // Keys are removed before the recursion, so the values of removed keys are never
                // visited.
                fields.forEach { field -> obj.remove(field) }
                obj.entrySet().forEach { entry ->
                    removeFields(entry.value, fields)
                }
            }
            element.isJsonArray -> {
                val arr = element.asJsonArray
                arr.forEach { item ->
                    removeFields(item, fields)
                }
            }
        }
    }
    
    /**
     * 在协程中异步比较JSON
     *
     * @param json1 第一个JSON字符串
     * @param json2 第二个JSON字符串
     * @return 如果两个JSON完全相等返回true，否则返回false
     */
    suspend fun compareAsync(json1: String?, json2: String?): Boolean {
        // The caller suspends while the parse runs on an IO thread.
        return withContext(Dispatchers.IO) {
            compareJson(json1, json2)
        }
    }

    /**
     * Only the top-level quick_links array is touched, and a log_data that is not an object is
     * kept and compared.
     */
    private fun stripLogData(jsonObj: JsonObject) {
        try {
            // getAsJsonArray throws if quick_links is not an array; the catch logs this and leaves
            // the object as it was, so the comparison still runs.
            val quickLinksArray = jsonObj.getAsJsonArray("quick_links") ?: return
            for (element in quickLinksArray) {
                if (element.isJsonObject) {
                    val quickLinkObj = element.asJsonObject
                    val logData = quickLinkObj.get("log_data")
                    if (logData != null && logData.isJsonObject) {
                        quickLinkObj.remove("log_data")
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logger().e("FastJsonComparator", "json字符串对比失败")
        }
    }
}
