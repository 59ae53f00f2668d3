/*
 * Drives a screen that shows the user's home and company addresses and the switch for syncing
 * them. getCommonAddress loads the switch state and both addresses. goToSelectPoi opens the
 * address picker under a request code, and onActivityResult matches that code and then reloads
 * both slots from addressManager. deleteHomeCompany and syncCommonAddress send requests through
 * the same addressManager and report success or failure with toasts. Every view update goes
 * through updateHomeAndCompany. Every callback returns early once the view is destroyed, which
 * also leaves any loading indicator it started in place.
 */
package com.sdk.address.commute.presenter

import ae0.AddressSdk
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.util.valueIterator
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import df0.PoiLog
import com.sdk.address.util.NetworkErrorUtils
import com.sdk.address.util.SwitchStore
import com.sdk.poibase.AddressParam
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import df0.PoiCallback
import fe0.AddressManager
import fe0.PoiAddressPresenter
import df0.PoiParamConverter
import java.io.IOException

/**
 * Implements the contract presenter and holds the view, context and address parameters for its
 * whole life; the addressManager is built from that same context and the global-request flag.
 */
class CommonAddressPresenter(
    private val mTargetView: CommonAddressContract.View,
    private val mContext: Context,
    private val mAddressParam: AddressParam<*, *>
) : CommonAddressContract.Presenter {

    // 通勤模块 AddressManager
    private val addressManager: AddressManager =
        PoiAddressPresenter(mContext, mAddressParam.isGlobalRequest)

    override fun goToSelectPoi(
        activity: Activity,
        addressType: Int,
        isHomeAndCompanySet: Boolean,
        @StringRes toastTextRes: Int
    ) {
        PoiLog.debug(TAG, "goToSelectPoi() addressType== $addressType")

        // The picker parameters start from the screen's parameters, and then the requested slot
        // and the toast text are set on them.
        val poiParam = PoiParamConverter.toSolmeLioParam(mAddressParam)
        poiParam.addressType = addressType
        // The boolean is stored as 1 or 0 because the field is an integer.
        poiParam.isHomeAndCompanySet = if (isHomeAndCompanySet) 1 else 0
        poiParam.toastTextRes = toastTextRes

        try {
            poiParam.entrancePageId = "address"
            poiParam.showAddressSwitch = false
            // The picker is opened without its own common-address entry and without the address
            // switch.
            poiParam.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW
            // 从右到左入栈
            val theme = DidiAddressTheme()
            theme.defaultBackgroundColor =
                activity.resources.getColor(R.color.poi_select_content_view_bg_color)
            //设置从右侧进入的动画
            theme.enterPageAnim = R.anim.poi_one_address_right_in
            theme.exitPageAnim = R.anim.poi_one_address_right_out
            // The request code sent here comes back to onActivityResult, which only handles the
            // home and company codes.
            AddressSdk.createWithTheme(activity, theme).startSolmeLioWithLimit(
                activity,
                poiParam,
                toRequestCode(addressType),
                true
            )
        } catch (e: AddressException) {
            // An AddressException is only logged, so the picker just does not open.
            PoiLog.debug(TAG, "goToSelectPoi() Error== $e")
        }
    }

    // 3 是家，4 是公司
    private fun toRequestCode(addressType: Int) = when (addressType) {
        // For example, addressType 3 gives 101 and 4 gives 102; any other type gives 0, which
        // onActivityResult ignores.
        3 -> REQUEST_CODE_HOME_ADDRESS
        4 -> REQUEST_CODE_COMPANY_ADDRESS
        else -> 0
    }

    override fun deleteHomeCompany(addressType: Int) {
        PoiLog.debug(TAG, "deleteHomeCompany() addressType== $addressType")
        mTargetView.showLoading(true)

        // Works on a clone so that setting addressType for the delete request leaves the shared
        // mAddressParam unchanged for later calls.
        val param = mAddressParam.clone()
        param.addressType = addressType

        // 提交删除公司家
        addressManager.fetchCommonAddresses(param, null, object : PoiCallback<RpcCommon?>() {
            override fun onSuccess(response: RpcCommon?) {
                PoiLog.debug(TAG, "success() response== $response")
                if (mTargetView.isDestroyed) {
                    return
                }

                // Clears first and then repopulates from the response; any slot missing from the
                // response is reset to null by updateHomeAndCompany.
                mTargetView.clearHomeAndCompany()
                updateHomeAndCompany(response?.commonAddresses)

                mTargetView.hideLoading()

                ToastHelper.showToast(mContext, R.string.infor_delete_success)
            }

            override fun onFailure(e: IOException) {
                PoiLog.debug(TAG, "failure() Error: $e")
                if (mTargetView.isDestroyed) {
                    return
                }

                mTargetView.hideLoading()

                // Network failures get a connectivity toast; any other IOException gets the
                // generic error toast.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_message)
                }
            }
        })
    }

    override fun getCommonAddress() {
        PoiLog.debug(TAG, "getCommonAddress()")
        addressManager.fetchCommonAddressList(mAddressParam, object : PoiCallback<RpcCommon?>() {
            override fun onSuccess(response: RpcCommon?) {
                PoiLog.debug(
                    TAG,
                    "success() homeCompanySwitch== ${response?.homeCompanySwitch}  commonAddresses size== ${response?.commonAddresses?.size}"
                )

                if (mTargetView.isDestroyed) {
                    return
                }

                // The switch counts as on only for a non-null response whose homeCompanySwitch is
                // 1; a null response turns it off and empties both slots.
                mTargetView.setHomeCompanySwitch(response != null && response.homeCompanySwitch == 1)
                updateHomeAndCompany(response?.commonAddresses)
                // Marks the data as loaded even when the response was null.
                mTargetView.setDataLoaded(true)
            }

            override fun onFailure(e: IOException?) {
                PoiLog.debug(TAG, "failure() Error== $e")

                if (mTargetView.isDestroyed) {
                    return
                }

                mTargetView.setDataLoaded(false)
            }
        })
    }

    private fun updateHomeAndCompany(data: List<RpcCommonPoi>?) {
        PoiLog.debug(TAG, "updateHomeAndCompany() data size== ${data?.size}")
        // Maps each address type to its view setter: 3 for home and 4 for company.
        val methodArray = SparseArray<(RpcCommonPoi?) -> Unit>()
        methodArray.append(3) { mTargetView.setHomePoi(it) }
        methodArray.append(4) { mTargetView.setCompanyPoi(it) }

        if (!data.isNullOrEmpty()) {
            for (item in data) {
                // 设置地址
                methodArray.get(item.type)?.invoke(item)
                // Removing the entry after its first use means only the first item of each type is
                // shown, and later duplicates are ignored. Unknown types match nothing. For
                // example, types [4, 7, 4] set the company from the first item, and home stays
                // pending.
                methodArray.delete(item.type)
            }
        }

        PoiLog.debug(TAG, "updateHomeAndCompany() methodArray size== ${methodArray.size()}")
        // Any type that got no item is cleared with null, so in the example above setHomePoi(null)
        // runs.
        if (methodArray.size() > 0) {
            for (func in methodArray.valueIterator()) {
                func.invoke(null)
            }
        }
    }

    override fun syncCommonAddress(switchOn: Boolean) {
        PoiLog.debug(TAG, "syncCommonAddress() switchOn== $switchOn")
        mTargetView.showLoading(true)

        // 设置常用地址同步的开关
        val poiParam: SolmeLioParam<*, *> =
            PoiParamConverter.toSolmeLioParam(mAddressParam)
        addressManager.submitAddress(poiParam, switchOn, object : PoiCallback<HttpResultBase?>() {
            override fun onSuccess(response: HttpResultBase?) {
                PoiLog.debug(TAG, "success() result== $response")

                // Only errno 0 counts as success; a null response or any other errno falls through
                // to the failure path.
                if (response?.errno == 0) {
                    if (mTargetView.isDestroyed) {
                        return
                    }

                    mTargetView.hideLoading()
                    mTargetView.setHomeCompanySwitch(switchOn)

                    // Saves the new switch state as 1 or 0, keyed by the current user and city.
                    SwitchStore.saveSwitchState(
                        SwitchStore.getUserId(),
                        SwitchStore.getCityId(),
                        if (switchOn) 1 else 0
                    )
                } else {
                    // Reuses the failure handling with a null exception.
                    onFailure(null)
                }
            }

            override fun onFailure(e: IOException?) {
                PoiLog.debug(TAG, "failure() Error== $e")
                if (mTargetView.isDestroyed) {
                    return
                }

                mTargetView.hideLoading()

                if (NetworkErrorUtils.isNetworkError(e)) {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(mContext, R.string.backup_server_home_company_fail)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PoiLog.debug(
            TAG,
            "onActivityResult() requestCode== $requestCode  resultCode== $resultCode  data=null? ${data == null}"
        )
        // Ignores cancelled results and results without data.
        if (data != null && Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_COMPANY_ADDRESS == requestCode || REQUEST_CODE_HOME_ADDRESS == requestCode) {
                // 获取公司、家的地址
                val commons = addressManager.getCommonAddress(mAddressParam.getUserInfoCallback?.uid)
                // The addresses come from addressManager, looked up by the user's uid, not from
                // the returned Intent.
                updateHomeAndCompany(commons?.commonAddresses)
            }
        }
    }

    companion object {
        private const val TAG = "CommonAddressPresenter"
        /**
         * These two codes are the only ones onActivityResult acts on.
         */
        private const val REQUEST_CODE_HOME_ADDRESS = 101
        private const val REQUEST_CODE_COMPANY_ADDRESS = 102
    }
}
