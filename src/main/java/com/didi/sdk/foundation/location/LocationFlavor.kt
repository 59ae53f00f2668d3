/*
 * Looks up the city or county id for the current position with a POST request built from the
 * stored location result. It reports the id to a CityCallback and uses RetryCallback to say
 * whether another attempt is wanted. updateCityId builds the request from the address's city info
 * and the current city id. It adds coordinates only when the county config is enabled and a last
 * position is known. The response handler picks an id, rejects empty or "0" values, and then
 * either saves the result through saveResult and reports no retry, or reports a retry.
 */
package com.didi.sdk.foundation.location

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.LocationInfo2
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.location.model.NGeoReverseResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.TextUtil
import s40.DeviceInfo

class LocationFlavor {


    /**
     * Called after each usable response: true asks the caller to try again, false means the result
     * was saved as final.
     */
    interface RetryCallback {
        fun onRetry(isRetry: Boolean)
    }

    companion object {

        /**
         * Returns without calling either callback when no location result exists. For example,
         * with getMaxRetry() at 3, an id of "1234" that differs from the ignore id and a
         * retryCount of 1, onRetry(true) is called. With a retryCount of 0, the same response is
         * saved and onRetry(false) follows.
         */
        @JvmStatic
        fun updateCityId(callback: LocationInfo2.CityCallback, retryCallback: RetryCallback, retryCount: Int) {
            val result = LocationProvider.getInstance().locationResult ?: return

            val cityInfo = result.address?.cityInfo
            // Missing city info gives an empty api name and url instead of stopping the request.
            val apiName = cityInfo?.apiName ?: ""
            val baseUrl = cityInfo?.baseUrl ?: ""
            val needCounty = cityInfo?.isNeedCounty ?: false

            val builder = NetParam.Builder()
                .setRequestType(NetRequestType.POST)
                .setApiName(apiName)
                .setUrl(baseUrl)
                .putParam("ddfp", DeviceInfo.getDdfp(null))
                .putParam("city_id", LocationProvider.getInstance().getCityId())

            // is_need_county is sent only together with the coordinates, so it is dropped when the
            // config is off or no LatLng is known.
            if (ConfigManager.getInstance().getCountyConfig().isEnabled) {
                val geo = LocationProvider.getInstance().lastLatLng
                if (geo != null) {
                    AppLogger.getLogger().info("\u53cd\u89e3\u57ce\u5e02id\uff0c\u8d26\u6237\u5df2\u51c6\u5165 -> \u6dfb\u52a0\u7ecf\u7eac\u5ea6")
                    if (needCounty) {
                        builder.putParam("is_need_county", 1)
                    }
                    builder.putParam("lat", geo.latitude)
                    builder.putParam("lng", geo.longitude)
                } else {
                    AppLogger.getLogger().info("\u53cd\u89e3\u57ce\u5e02id\uff0c\u8d26\u6237\u5df2\u51c6\u5165 -> \u6dfb\u52a0\u7ecf\u7eac\u5ea6\u5931\u8d25")
                }
            } else {
                AppLogger.getLogger().info("\u53cd\u89e3\u57ce\u5e02id\uff0c\u8d26\u6237\u672a\u51c6\u5165 -> \u4e0d\u6dfb\u52a0\u7ecf\u7eac\u5ea6")
            }

            NetRequestManager.getInstance()
                .requestNew(builder.build(), object : NetRequestCallbackAdapter<NGeoReverseResponse?>() {
                    override fun onReceiveResponse(id: String?, response: NGeoReverseResponse?) {
                        if (response != null && response.errno == 0) {
                            // Prefers data.countyId and falls back to the top-level countyId,
                            // ending as "" when both are absent.
                            val uid: String = if (!TextUtil.isEmptyText(response.data?.countyId)) {
                                response.data?.countyId ?: ""
                            } else {
                                response.countyId ?: ""
                            }
                            // An empty or "0" id counts as no result: failure is reported and
                            // neither saving nor the retry callback runs.
                            if (TextUtil.isEmptyText(uid) || uid == "0") {
                                callback.onFailure()
                                return
                            }
                            if (ConfigManager.getInstance().getMaxRetry() > 0
                                && uid != ConfigManager.getInstance().getIgnoreCityId()
                                && retryCount > 0
                            ) {
                                // On the retry path, the response is saved only when no city id is
                                // stored yet, so an existing id is kept.
                                if (TextUtil.isEmptyText(LocationProvider.getInstance().getCityId())) {
                                    // no city id stored yet, keep this result until the retry
                                    saveResult(response, uid)
                                }
                                retryCallback.onRetry(true)
                            } else {
                                saveResult(response, uid)
                                retryCallback.onRetry(false)
                            }
                            // Success is reported on both paths, even when a retry is requested
                            // and nothing was saved.
                            callback.onSuccess(uid)
                        } else {
                            callback.onFailure()
                        }
                    }

                    // Network errors map to onFailure without calling retryCallback.
                    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                        callback.onFailure()
                    }
                })
        }

        /**
         * Saves under the response's requestId. The county name uses the same data-first fallback
         * as the id, province and city come from the top level, and district comes only from data.
         */
        private fun saveResult(response: NGeoReverseResponse, cityId: String) {
            CityIdUtil.getInstance().saveLocation(
                response.requestId,
                cityId,
                if (!TextUtil.isEmptyText(response.data?.countyName)) {
                    response.data?.countyName
                } else {
                    response.countyName
                },
                response.province,
                response.city,
                response.data?.district
            )
        }
    }

}
