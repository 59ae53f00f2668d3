/*
 * A Retrofit converter factory that turns request bodies declared as JSONObject or as any Map into
 * JSON text; other body types get null, so Retrofit asks its next factory. Instances come only
 * from create.
 */
package jsonconverter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Sends a request's map or JSON object body as JSON. */
class JsonConverterFactory private constructor() : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // A parameterized type such as Map<String, Any> is matched by its raw class.
        val raw = if (type is ParameterizedType) type.rawType else type
        return when {
            raw == JSONObject::class.java -> Converter<JSONObject, RequestBody> { json(it.toString()) }
            // Any Map subtype matches; its entries are turned into JSON through a JSONObject built
            // from the map.
            raw is Class<*> && Map::class.java.isAssignableFrom(raw) ->
                Converter<Map<*, *>, RequestBody> { json(JSONObject(it).toString()) }
            else -> null
        }
    }

    private fun json(text: String): RequestBody = text.toRequestBody("application/json; charset=utf-8".toMediaType())

    companion object {
        @JvmStatic
        fun create(): JsonConverterFactory = JsonConverterFactory()
    }
}
