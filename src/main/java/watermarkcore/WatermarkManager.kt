package watermarkcore

import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.core.NetRequestClient
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.watermark.lifecycle.ScreenShotObserver
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse
import com.didiglobal.watermark.net.WatermarkApi
import com.didiglobal.watermark.net.WatermarkInterceptor
import com.didiglobal.watermark.view.WatermarkViewManager
import config.TrackConfig
import config.TrackConfigManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import protocol.WatermarkProtocol
import protocolholder.WatermarkProtocolManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import watermarkconfig.WatermarkConfig

/**
 * The watermark SDK's entry. setConfig sets it up with the host's config: the remote switch (the
 * config's Apollo key; its params ratio, layout_direction, min_height_diff, sampling_rate) becomes the
 * protocol, each page that comes to the top is shown the watermark that the watermark server gives
 * (asked once, at the first page), and each screenshot saved to the phone's pictures while it is shown
 * is reported (ScreenShotObserver). clear undoes it all.
 */
object WatermarkManager {
    private var config: WatermarkConfig? = null
    private var api: WatermarkApi? = null
    private var screenShotObserver: ScreenShotObserver? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getConfig(): WatermarkConfig? = config

    @JvmStatic
    fun setConfig(config: WatermarkConfig) {
        clear()
        this.config = config
        val application = config.getApplication()
        val toggle = Apollo.getToggle(config.getApolloKey())
        val experiment = toggle.experiment
        val enabled = toggle.allow()
        WatermarkProtocolManager.setProtocol(object : WatermarkProtocol {
            override val isEnabled = enabled
            override val minHeightDiff: Int = experiment.getParam("min_height_diff", -1)
            override fun getRatio(): Float = experiment.getParam("ratio", 1f)
            override fun getLayoutDirection(): Int = experiment.getParam("layout_direction", 0)
        })
        val samplingRate: Float = experiment.getParam("sampling_rate", 1f)
        TrackConfigManager.trackConfig = TrackConfig(serverUrl(config.getApiUrl()), samplingRate) {
            config.getContainerName(it)
        }
        val client = NetRequestClient(application).okHttpClient.newBuilder()
            .addInterceptor(WatermarkInterceptor())
            .build()
        api = Retrofit.Builder()
            .baseUrl(TrackConfigManager.trackConfig?.url?.toHttpUrl()?.resolve("/") ?: config.getApiUrl().toHttpUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WatermarkApi::class.java)
        TopActivityLifecycleManager.register(application)
        screenShotObserver = ScreenShotObserver().also {
            application.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, it)
        }
    }

    /** Takes the watermark off and forgets the setup; setConfig must run again before it shows. */
    @JvmStatic
    fun clear() {
        val application = config?.getApplication()
        screenShotObserver?.let { application?.contentResolver?.unregisterContentObserver(it) }
        screenShotObserver = null
        TopActivityLifecycleManager.unregister()
        WatermarkViewManager.reset()
        WatermarkProtocolManager.setProtocol(null)
        TrackConfigManager.trackConfig = null
        api = null
        config = null
    }

    /**
     * Asks the watermark server for the watermark of the top page; [callback] hears on the main thread
     * whether it came (errno 0) and the answer.
     */
    internal fun requestWatermark(callback: (Boolean, WatermarkResponse?) -> Unit) {
        val config = config
        val api = api
        if (config == null || api == null) {
            callback(false, null)
            return
        }
        val page = TopActivityLifecycleManager.getTopActivity()?.let { config.getContainerName(it) }
        val request = WatermarkRequest(
            config.getToken(), config.getCityId(), config.getUid(), config.getDeviceId(),
            config.getVersionName(), config.getPlatformType(), page, config.getExtraParams()
        )
        api.getWatermarkImage(request).enqueue(object : Callback<WatermarkResponse> {
            override fun onResponse(call: Call<WatermarkResponse>, response: Response<WatermarkResponse>) {
                val body = response.body()
                mainHandler.post { callback(response.isSuccessful && body?.errno == 0, body) }
            }

            override fun onFailure(call: Call<WatermarkResponse>, t: Throwable) {
                mainHandler.post { callback(false, null) }
            }
        })
    }

    /** The config's url on this machine's server when the settings name one (HostResolver's server base). */
    private fun serverUrl(apiUrl: String): String {
        val base = HostResolver.getInstance().serverBase
        return if (base.isEmpty()) apiUrl else base + apiUrl.toHttpUrl().encodedPath
    }
}
