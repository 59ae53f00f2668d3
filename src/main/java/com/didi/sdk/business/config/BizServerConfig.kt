/*
 * Reads server-delivered business settings from a BizServerConfigCache by fixed key names and
 * exposes them through the AbsBizServerConfig overrides; the class stays abstract, so a subclass
 * must supply whatever remains. Most getters hand back the cached string or number unchanged. The
 * polling getters treat cached values as seconds and convert them to milliseconds, passing
 * companion constants as fallbacks. getUrlByKey is the only getter with a second source: when the
 * top-level key yields nothing usable, it looks in the nested "https_url" JSON object.
 */
package com.didi.sdk.business.config

import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.reflect.TypeToken

abstract class BizServerConfig(cache: BizServerConfigCache) : AbsBizServerConfig(cache) {

    override fun getWechatId(): String? {
        return cache.getString("wechat_id")
    }

    override fun getPersonalDataUrl(): String? {
        return cache.getString("personal_data_url")
    }

    override fun getServiceLink(): String? {
        return cache.getString("service_link")
    }

    override fun getPersonalShareUrl(): String? {
        return cache.getString("personal_share_url")
    }

    /**
     * The top-level value wins when it is non-empty; otherwise the same key is looked up inside
     * the "https_url" object.
     */
    override fun getUrlByKey(key: String): String? {
        val url = cache.getString(key)
        if (!TextUtil.isEmptyText(url)) {
            return url
        }
        //取不到就从https_url取
        val httpsUrls = cache.getJsonObject("https_url")
        // A value is returned only if it is a JSON string primitive, so a missing "https_url"
        // object, a missing key, a number, an object or an array all give null.
        return httpsUrls?.get(key)
            ?.takeIf { it.isJsonPrimitive }
            ?.asJsonPrimitive
            ?.takeIf { it.isString }
            ?.asString
    }

    override fun getDriverInfoUrl(): String? {
        return cache.getString("driver_info_url")
    }

    override fun getPersonMsgUrl(): String? {
        return cache.getString("person_msg_url")
    }

    override fun getServiceNumber(): String? {
        return cache.getString("service_number")
    }

    override fun getVirtualBizType(): Int {
        return cache.getInt("virtual_biz_type")
    }

    override fun getVoiceEvidenceConf(): String? {
        return cache.getString("voice_evidence_conf")
    }

    override fun getEmergencyContactSettingUrl(): String? {
        return cache.getString("emergency_contact_setting_url")
    }

    override fun getAccountCancellationUrl(): String? {
        return cache.getString("account_cancellation_url")
    }

    override fun getChangePhoneAlertContent(): String? {
        return cache.getString("change_phone_alert_content")
    }

    override fun isChangePasswordEntranceHidden(): Boolean {
        // True only when the cached int equals 1; any other value keeps the entrance visible.
        return cache.getInt("hidden_changepassword_entrance") == HIDDEN_CHANGE_PASSWORD_ENTRANCE
    }

    override fun getPollingCheckConfigMillis(): Long {
        // Seconds become milliseconds; with the default of 1800 s the result is 1,800,000 ms.
        return cache.getLong("polling_check_config", REFRESH_INTERVAL) * 1000
    }

    override fun getPollingCheckOrderStatusMillis(): Long {
        // With the default of 60 s the result is 60,000 ms.
        return cache.getLong("polling_check_order_status", DEFAULT_CHECK_ORDER_STATUS_TIME) * 1000
    }

    override fun getThermodynamicChartPollingMillis(): Long {
        // No fallback is passed here; the Int is widened to Long by the multiplication, so a
        // cached 5 becomes 5000 ms.
        return cache.getInt("thermodynamic_chart_polling") * 1000.toLong()
    }

    override fun getLocUploadInterval(): Long {
        // A fixed 3000 ms that is never read from the cache.
        return (3 * 1000).toLong()
    }

    override fun isListenCheckV2(): Boolean {
        // The fallback equals NEW_STATE_DETECT, so the v2 check stays on unless the server sends a
        // different number.
        return cache.getInt("listen_check_v2", NEW_STATE_DETECT) == NEW_STATE_DETECT
    }

    //======================以下是关于我们相关字段=====================
    override fun <T> getAboutInfo(): List<T>? {
        val listType = object : TypeToken<List<T>?>() {}.type
        return cache.getList("", listType) as List<T>?
    }

    override fun getCardGradientEndColor(): String? {
        return cache.getString("card_gradient_end_color")
    }

    override fun getCardGradientStarColor(): String? {
        return cache.getString("card_gradient_star_color")
    }

    override fun getAboutUsContactBrandUrl(): String? {
        return cache.getString("about_us_contact_brand_url")
    }

    override fun getPersonalDataRuleUrl(): String? {
        return cache.getString("personal_data_rule_url")
    }

    override fun getAboutUsAiAlgorithmSecurityRecordNumber(): String? {
        return cache.getString("about_us_ai_algorithm_security_record_number")
    }

    override fun getAboutUsPublicSecurityRecordNumber(): String? {
        return cache.getString("about_us_public_security_record_number")
    }

    override fun getAboutUsIcpRecordNumber(): String? {
        return cache.getString("about_us_icp_record_number")
    }

    override fun getAboutUsIcpRecordNumberUrl(): String? {
        return cache.getString("about_us_icp_record_number_url")
    }

    override fun getPayaccountCancellationUrl(): String? {
        return cache.getString("payaccount_cancellation_url")
    }

    companion object {
        /**
         * 刷新 config 时间间隔
         */
        const val REFRESH_INTERVAL = (30 * 60).toLong()

        /**
         * Unit is seconds, as with REFRESH_INTERVAL.
         */
        const val DEFAULT_CHECK_ORDER_STATUS_TIME = (60).toLong()

        /**
         * 上传司机位置时间间隔 单位：s
         */
        const val DEFAULT_LOC_UPLOAD_INTERVAL: Long = 3
        /**
         * Compared against the cached "listen_check_v2" value.
         */
        const val NEW_STATE_DETECT = 1
        /**
         * Compared against the cached "hidden_changepassword_entrance" value.
         */
        const val HIDDEN_CHANGE_PASSWORD_ENTRANCE = 1
    }
}
