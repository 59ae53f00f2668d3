/*
 * Sends the passport requests for ticket login, ID-card status check and sub-company switching
 * through NetRequestManager. Each method builds its NetParam and sends it inside
 * Schedulers.execute, not directly in the caller. Each passes the nullable callback through with
 * the response type that the result is delivered as.
 */
package com.didi.sdk.foundation.passport.api

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.passport.model.ChildCompanyResponse
import com.didi.sdk.foundation.passport.model.LoginResponse
import com.didi.sdk.foundation.passport.model.NCheckIdStatusResponse
import com.didi.sdk.tools.utils.Schedulers

class LoginRelativeBiz {
    companion object {
        const val ERRNO_JUMP_WEB = 2172
    }

    /**
     * 登录接口
     *
     * @param ticket   用于登录验证的token
     * @param idCardNo 身份证号码
     * @param callback 回调，回调的结果 t 是 [LoginResponse]
     */
    fun doLoginByTicket(
        ticket: String?, idCardNo: String?, callback: NetRequestCallback<LoginResponse>?
    ) {
        // Location lookups and param building happen inside the scheduled block, so they read
        // values at send time rather than at call time.
        Schedulers.execute {
            // Auto retry is turned off for login. A null ticket or ID number is sent as an empty
            // string rather than being left out.
            val param =
                NetParam.Builder().setUrl("dLogin/index").setAutoRetry(false)
                    .addParam("token", ticket ?: "")
                    .addParam("id_card_no", idCardNo ?: "")
                    .addParam("city_id", LocationProvider.getInstance().getCityId())
                    .build()
            NetRequestManager.getInstance().request<LoginResponse>(param, callback)
        }
    }

    /**
     * 校验身份证号接口
     *
     * @param token    用于登录验证的token
     * @param callback 回调，回调的结果 t 是 [NCheckIdStatusResponse]
     */
    fun doCheckIdCardStatus(
        token: String, callback: NetRequestCallback<NCheckIdStatusResponse>?
    ) {
        Schedulers.execute {
            // Auto retry is off here as well. The non-null token is sent as given.
            val param =
                NetParam.Builder().setUrl("dCheckIdCardStatus/index").setAutoRetry(false)
                    .addParam("token", token).build()
            NetRequestManager.getInstance().request<NCheckIdStatusResponse>(param, callback)
        }
    }

    /**
     * 切换子公司，回调的结果 t 是 [ChildCompanyResponse]
     */
    fun dChangeTicket(
        companyId: String?,
        productType: Int,
        callback: NetRequestCallback<ChildCompanyResponse>?
    ) {
        Schedulers.execute {
            // Unlike the other two requests, this one sets the API name from HostResolver's host
            // and sends the current latitude and longitude. A null companyId is sent as an empty
            // string.
            val param =
                NetParam.Builder().setApiName(HostResolver.getInstance().getHost())
                    .setUrl("dChangeTicket")
                    .addParam("sub_company_id", companyId ?: "")
                    .addParam("product_type", productType)
                    .addParam("lat", LocationProvider.getInstance().getLat())
                    .addParam("lng", LocationProvider.getInstance().getLng()).build()
            NetRequestManager.getInstance().request<ChildCompanyResponse>(param, callback)
        }
    }
}
