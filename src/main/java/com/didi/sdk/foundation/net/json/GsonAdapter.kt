/*
 * Builds and caches one shared Gson whose lenient type adapters are chosen by the JSON
 * compatibility config from the network init callback. getGson reads that config on every call and
 * rebuilds when no instance exists yet or when the config asks for a forced rebuild; otherwise it
 * returns the cached instance. refreshGson starts from a plain GsonBuilder and registers an
 * adapter only for each type the config enables, so a null config yields a default Gson. The map
 * adapter reaches the Gson indirectly through GsonFetcher, and every adapter reports coerced
 * values through logParseException.
 */
package com.didi.sdk.foundation.net.json

import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didi.sdk.foundation.net.core.initconfig.INetJsonCompatConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * 根据网络初始化配置中的 JSON 兼容规则，构建并缓存注册了容错类型适配器的 Gson 实例
 */
object GsonAdapter {

    const val TAG = "GsonAdapter -> "

    /**
     * Cached instance, replaced each time refreshGson runs; access is not synchronized.
     */
    private var mGson: Gson? = null

    fun getGson(): Gson {
        val config = NetRequestManager.INSTANCE.initCallBack?.jsonCompatConfig
        // With isForceRebuild true, every call builds a fresh Gson and nothing is reused.
        val forceReBuild = config?.isForceRebuild ?: false
        return if (mGson == null || forceReBuild) {
            refreshGson(config)
            // refreshGson assigns mGson on both of its paths, so the non-null assertion holds
            // here.
            mGson!!
        } else {
            mGson!!
        }
    }

    private fun refreshGson(config: INetJsonCompatConfig?) {
        val builder = GsonBuilder()
        // 如果用默认的兼容规则
        if (config == null) {
            mGson = builder.create()
            return
        }
        // 到此处则说明用上了自定义的兼容规则
        val parser = JsonParser()
        if (config.isBooleanEnabled) {
            // Gson matches plain type adapters by exact type, so the boxed and primitive forms are
            // registered separately to cover both nullable and non-null fields.
            builder.registerTypeAdapter(Boolean::class.javaObjectType, BooleanAdapter())
            builder.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter())
        }
        if(config.isShortEnabled){
            builder.registerTypeAdapter(Short::class.javaObjectType, ShortAdapter())
            builder.registerTypeAdapter(Short::class.javaPrimitiveType, ShortAdapter())
        }
        if(config.isIntEnabled){
            builder.registerTypeAdapter(Int::class.javaObjectType, IntAdapter())
            builder.registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter())
        }
        if(config.isLongEnabled){
            builder.registerTypeAdapter(Long::class.javaObjectType, LongAdapter())
            builder.registerTypeAdapter(Long::class.javaPrimitiveType, LongAdapter())
        }
        if(config.isFloatEnabled){
            builder.registerTypeAdapter(Float::class.javaObjectType, FloatAdapter())
            builder.registerTypeAdapter(Float::class.javaPrimitiveType, FloatAdapter())
        }
        if(config.isDoubleEnabled){
            builder.registerTypeAdapter(Double::class.javaObjectType, DoubleAdapter())
            builder.registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
        }
        if(config.isStringEnabled){
            builder.registerTypeAdapter(String::class.java, StringAdapter(parser))
        }
        if (config.isSystemJsonObjectEnabled) {
            builder.registerTypeAdapter(JSONObject::class.java, JSONObjectAdapterForSystem(parser))
        }
        if (config.isGsonJsonObjectEnabled) {
            builder.registerTypeAdapter(JsonObject::class.java, JsonObjectAdapterForGson())
        }
        if (config.isSystemJsonArrayEnabled) {
            builder.registerTypeAdapter(JSONArray::class.java, JSONArrayAdapterForSystem(parser))
        }
        if (config.isGsonJsonArrayEnabled) {
            builder.registerTypeAdapter(JsonArray::class.java, JsonArrayAdapterForGson())
        }
        if(config.isListEnabled){
            // A hierarchy adapter also applies to subtypes, so fields declared as concrete list
            // implementations are handled too.
            builder.registerTypeHierarchyAdapter(MutableList::class.java, ListAdapter(parser))
        }
        if(config.isSetEnabled){
            builder.registerTypeHierarchyAdapter(Set::class.java, SetAdapter(parser))
        }
        if (config.isMapEnabled) {
            builder.registerTypeHierarchyAdapter(MutableMap::class.java,  MapAdapter(object : GsonFetcher {
                // The lookup is deferred because mGson is only assigned the new instance after
                // create() below; at read time it returns whatever Gson is then cached, including
                // a later rebuild.
                override fun get(): Gson = mGson!!
            }, parser))
        }
        mGson = builder.create()
    }

    interface GsonFetcher {
        fun get(): Gson
    }

    /**
     * Shared error log for the adapters; curType describes the token met and the fallback tried,
     * and path is the reader's JSON path.
     */
    fun logParseException(tag: String?, targetType: String?, curType: String?, path: String?) {
        NetSpiDepsApi.logError("$tag Exception in parse $targetType, watch out!!! current is $curType, path = $path")
    }
}
