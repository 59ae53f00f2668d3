package responseconverter

import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** Reads an answer declared as a JSON object; an answer that is no JSON object fails as malformed. */
class ResponseInterceptor private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != JSONObject::class.java) return null
        return Converter<ResponseBody, JSONObject> { body ->
            try {
                JSONObject(body.string())
            } catch (e: JSONException) {
                throw IllegalStateException("返回数据格式错误")
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): ResponseInterceptor = ResponseInterceptor()
    }
}
