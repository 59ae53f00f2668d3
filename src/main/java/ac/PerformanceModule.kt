/*
 * Exposes methods that the page's JavaScript can call, all reading shared per-page state from
 * fusionRuntimeInfo (render info, hit counter, file cache list, extra params). Offline status
 * comes from fusionSettingSupervisor. getOffMode and getUrlPreloadMode return small status codes,
 * and getPreloadHitResult returns the cache list as JSON. sendPerformance parses the page's
 * navigation timing, stores derived durations in the render info, adds runtime fields to the
 * timing JSON, reports it through fusionSettingSupervisor, then clears the extra params.
 */
package ac

import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import ic.FusionLog as Logger
import org.json.JSONArray
import org.json.JSONObject
import sb.FusionSettingSupervisor

/**
 * 性能检测相关module
 * @property fusionRuntimeInfo FusionRuntimeInfo
 * @property fusionSettingSupervisor FusionSettingSupervisor
 * @property TAG String
 * @property gson Gson
 * @constructor
 */
class PerformanceModule(private val fusionRuntimeInfo: FusionRuntimeInfo, private val fusionSettingSupervisor: FusionSettingSupervisor) {
    /**
     * Tag passed to every Logger call in sendPerformance.
     */
    private val TAG = "PerformanceModule"
    /**
     * Only used to serialize the file cache list in getPreloadHitResult.
     */
    private val gson = Gson()

    /**
     *
     * 记录当前页面是否开启离线模式  0 未开启离线模式(loadURL: not in offline package)  1 开启离线模式,并且命中  2 开启离线模式， 但是未命中
     * @return Int
     */
    @JavascriptInterface
    fun getOffMode(): Int {
        // A URL that is not offline gives 0 no matter what the hit counter holds.
        if (!fusionSettingSupervisor.isOfflineUrl(fusionRuntimeInfo.getRenderInfo().getUrl())) {
            return 0;
        }
        // For an offline URL, 3 hits gives 1 and 0 hits gives 2.
        return if (fusionRuntimeInfo.getHitCount().get() > 0) 1 else 2;

    }

/**
* 获取webview与离线包请求的缓存命中数据
* @return String
*/
    @JavascriptInterface
    fun getPreloadHitResult(): String {
        try {
            // The toggle is read on every call, so the result follows the current config.
            val toggle = Apollo.getToggle("fusion_preloader_enable_cache_statistics")
            if (toggle.isEnable) {
                // Only the value 1 turns this on; a missing key defaults to 0, which falls through
                // to "[]".
                val isFetchCacheHit = toggle.config.getInt("cache_hit", 0)  //是否开启获取离线包缓存命中次数
                // Both an enabled toggle and a non-null, non-empty list are needed before anything
                // is serialized.
                if (isFetchCacheHit == 1 && !fusionRuntimeInfo!!.getFileCacheRes().isNullOrEmpty()) {
                    return gson.toJson(fusionRuntimeInfo!!.getFileCacheRes())
                }
            }
        } catch (e: Exception) {
        }
        // Returned when the toggle is off, when cache_hit is not 1, when the list is null or
        // empty, or when the try block throws, so the page always gets a JSON array string.
        return "[]"
    }


    /**
     *
     * 获取当前页面 注册url和请求reqeust url的预加载模式
     * 0: 无预加载  1: 预加载(缓存请求数大于1)
     * @return Int
     */
    @JavascriptInterface
    fun getUrlPreloadMode(): Int {
        try {
            val url = fusionRuntimeInfo.getRenderInfo().getUrl();
            // A null or empty render URL counts as no preload.
            if (TextUtils.isEmpty(url)) {
                return 0;
            }
            val requestUrl = fusionRuntimeInfo.getFileCacheRes();
            if (requestUrl == null || requestUrl.isEmpty()) {
                return 0;
            }
            // A single cached request still counts as no preload: size 2 gives 1, size 1 gives 0.
            return if (requestUrl.size > 1) 1 else 0
        } catch (e: Exception) {
            // Any failure while reading runtime info reports no preload instead of throwing into
            // the JavaScript call.
            return 0;
        }
    }



    /**
     * 上报webview加载url对应的performance信息
     * @param url String
     * @param result String
     * @param fcp String
     * @param timeOrigin Long
     */
    @JavascriptInterface
    fun sendPerformance(url: String, result: String, fcp: String, timeOrigin: Long) {
        Logger.logWithTag(TAG, "url is  $url");
        try {
            // result must be a JSON object string; a parse failure jumps to the catch below and
            // nothing is reported.
            val performance = JSONObject(result);
            Logger.logWithTag(TAG, performance.toString())

            val renderInfo = fusionRuntimeInfo!!.getRenderInfo()
            // optLong returns 0 for a missing key, so an absent timestamp skews every difference
            // that uses it; with navigationStart missing and domainLookupStart 1000,
            // NavigationToDns becomes 1000.
            val navigationStart = performance.optLong("navigationStart");
            val redirectStart = performance.optLong("redirectStart");
            val redirectEnd = performance.optLong("redirectEnd");
            val fetchStart = performance.optLong("fetchStart");
            val domainLookupStart = performance.optLong("domainLookupStart");
            val domainLookupEnd = performance.optLong("domainLookupEnd");
            val connectStart = performance.optLong("connectStart");
            val connectEnd = performance.optLong("connectEnd");
            val requestStart = performance.optLong("requestStart");
            val responseStart = performance.optLong("responseStart");
            val responseEnd = performance.optLong("responseEnd");
            val domLoading = performance.optLong("domLoading");
            val domComplete = performance.optLong("domComplete");
            val domInteractive = performance.optLong("domInteractive");
            val domContentLoadedEventEnd = performance.optLong("domContentLoadedEventEnd");
            val loadEventStart = performance.optLong("loadEventStart");
            val loadEventEnd = performance.optLong("loadEventEnd");

            //navigationStart -> dns开始 耗时
            renderInfo.setNavigationToDns((domainLookupStart - navigationStart))
            //dns 耗时
            renderInfo.setDnsDuration(domainLookupEnd - domainLookupStart);
            //TCP建立耗时
            renderInfo.setTcpDuration(connectEnd - connectStart);
            //Request 请求耗时
            renderInfo.setRequestDuration((responseStart - requestStart));
            //下载首页html耗时
            renderInfo.setResponseDuration(responseEnd - responseStart);
            //dom渲染阶段耗时 responseEnd -> domInteractive
            renderInfo.setDomInteractiveDuration((domInteractive - responseEnd));
            // domIntertive -> domContentLoadedEventEnd 事件耗时
            renderInfo.setDomContentLoadedDuration(domContentLoadedEventEnd - domInteractive)
            // domContentLoadedEventEnd ->loadEventStart 事件耗时
            renderInfo.setOnLoadDelay(loadEventStart - domContentLoadedEventEnd);
            // Both totals are measured from different starts: DOMContentLoaded is counted from
            // navigationStart, while the load total runs from fetchStart to loadEventStart, not
            // loadEventEnd.
            renderInfo.setDomContentLoadedTime(domContentLoadedEventEnd - navigationStart);
            renderInfo.setLoadTotalTime((loadEventStart - fetchStart));


            val extraParam = HashMap<String, Any>();
            extraParam["fk_url"] = url
            // Same codes as getOffMode, but checked against the url argument. For an offline URL
            // with 0 hits, the first assignment gives 0 and the check below changes it to 2.
            var isOffline = fusionSettingSupervisor.isOfflineUrl(url);
            var offMode = if (isOffline && fusionRuntimeInfo!!.getHitCount().get() > 0) {
                1;
            } else {
                0;
            }
            if (isOffline && fusionRuntimeInfo!!.getHitCount().get() <= 0) {
                offMode = 2;
            }
            extraParam["fk_is_offline"] = offMode;

            //总时长
            extraParam["fk_load_total"] = renderInfo.getLoadTotal();
            //重定向
            extraParam["fk_redirect"] = (redirectEnd - redirectStart);
            //缓存
            extraParam["fk_cache"] = domainLookupStart - fetchStart;
            //dns 耗时
            extraParam["fk_dns"] = renderInfo.getDnsTime();
            //TCP建立耗时
            extraParam["fk_tcp"] = renderInfo.getTcpTime();
            //Request 请求耗时
            extraParam["fk_first_byte"] = renderInfo.getFirstByteTime();
            //下载首页html耗时
            extraParam["fk_response"] = renderInfo.getResponseTime();
            //dom 总耗时
            extraParam["fk_dom_total"] = domComplete - domLoading;
            //onload事件
            extraParam["fk_load_event"] = loadEventEnd - loadEventStart;
            //fk缓存命中数量
            extraParam["fk_hit_count"] = fusionRuntimeInfo.getHitCount().get();

            Logger.logWithTag(TAG, "track args $extraParam")

            // fcp must be a JSON array string; the startTime of its first entry is used, and "[]"
            // or a missing key gives -1.
            val fcpjson = JSONArray(fcp)
            var fcpTime = fcpjson.optJSONObject(0)?.optLong("startTime", -1L) ?: -1L
            // These fields go into the parsed timing object itself, so the report holds the page's
            // raw timing keys plus these.
            performance.put("fcp_t", fcpTime)
            performance.put("is_offline",offMode)
            performance.put("hit_count",fusionRuntimeInfo.getHitCount().get())
            performance.put("timeOrigin",timeOrigin)
            performance.put("pageOnCreateTime",fusionRuntimeInfo.getRenderInfo().getPageOnCreateTime())
            performance.put("webviewCreateTime",fusionRuntimeInfo.getRenderInfo().getWebviewCreateTime())
            performance.put("assemblerInitTime",fusionRuntimeInfo.getRenderInfo().getAssemblerInitTime())
            performance.put("wv_init_start_t",fusionRuntimeInfo.getRenderInfo().getWvInitStartTime())
            performance.put("wv_loadrequest_start_t",fusionRuntimeInfo.getRenderInfo().getWvLoadRequestStartTime())
            //上报额外的数据
            for ((k, v) in fusionRuntimeInfo.getExtraParams()) {
                performance.put(k, v);
            }
            // Reporting comes before clearing so the extra params are sent once; if reporting
            // throws, the clear is skipped and they stay for the next call.
            fusionSettingSupervisor.reportPerformance(url, performance)
            //清除数据
            fusionRuntimeInfo.getExtraParams().clear();
            Logger.logWithTag(TAG, "${fusionRuntimeInfo.getRenderInfo().toString()} offline is $offMode")
        } catch (e: Throwable) {
            // Catching Throwable means any failure only prints a stack trace, and the JavaScript
            // caller gets no error.
            e.printStackTrace();
        }
    }

}
