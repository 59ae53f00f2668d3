/*
 * Loads the user's commute settings (to-work time, to-home time and the trip message tips switch)
 * into the view, and sends single-field edits back through the model. loadCommuteInfo fills the
 * view from getCommuteInfo, or hides the commute section on failure. Each update method applies
 * its one change to mCommuteParam.clone(), leaving mCommuteParam as it was built, and passes it to
 * requestCommuteInfo. That method shows loading and runs the view update only after the model
 * reports errno 0. Every callback checks isDestroyed before touching the view.
 */
package com.sdk.address.commute.presenter

import android.content.Context
import android.text.TextUtils
import df0.PoiCallback
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import df0.PoiLog
import com.sdk.address.util.CommuteStatistics
import com.sdk.address.util.NetworkErrorUtils
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.commute.CommuteParam
import com.sdk.poibase.model.commute.CommuteResult
import java.io.IOException
import model.CommuteInfoModel

class TripRemindPresenter(
    private val mTargetView: TripRemindContract.View,
    private val mContext: Context,
    private val mAddressParam: AddressParam<*, *>
) :
    TripRemindContract.Presenter {
    private val mCommuteInfoModel: CommuteInfoModel = CommuteInfoModel(mContext)
    /**
     * Built once from mAddressParam; the update methods change copies obtained from clone(), so
     * this base object is never changed here.
     */
    private val mCommuteParam: CommuteParam = CommuteParam.getCommuteParam(mAddressParam)

    /**
     * 上下班时间等信息
     */
    private fun requestCommuteInfo(param: CommuteParam, onSuccess: () -> Unit) {
        PoiLog.debug(TAG, "getCommuteInfo()")
        mTargetView.setLoading(true)
        mCommuteInfoModel.updateCommuteInfo(param, object : PoiCallback<CommuteResult?>() {
            override fun onSuccess(commuteResult: CommuteResult?) {
                PoiLog.debug(TAG, "onSuccess() commuteResult== $commuteResult")
                // A null result or a nonzero errno goes through this callback's own
                // onFailure(null), so the loading state is cleared and a toast is shown, just as
                // for an IO error.
                if (commuteResult == null || commuteResult.errno != 0) {
                    onFailure(null)
                    return  //上下班信息不可用
                }

                // A destroyed view gets neither hideLoading nor the onSuccess lambda.
                if (mTargetView.isDestroyed) return
                mTargetView.hideLoading()
                // The view changes only after the server accepts the edit, so it shows what was
                // saved rather than what was picked.
                onSuccess()
            }

            override fun onFailure(e: IOException?) {
                PoiLog.debug(TAG, "onFail() Error: $e")
                if (mTargetView.isDestroyed) return
                mTargetView.hideLoading()

                // 错误提示
                if (NetworkErrorUtils.isNetworkError(e)) {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_message)
                }
            }
        })
    }

    override fun loadCommuteInfo() {
        PoiLog.debug(TAG, "getCommuteInfo()")
        mCommuteInfoModel.getCommuteInfo(mCommuteParam, object : PoiCallback<CommuteResult?>() {
            override fun onSuccess(commuteResult: CommuteResult?) {
                PoiLog.debug(TAG, "onSuccess() commuteResult== $commuteResult")
                val commuteInfo = commuteResult?.commuteInfo
                // A missing commuteInfo and a nonzero errno both end in onFailure, which hides the
                // commute section.
                if (commuteInfo == null) {
                    onFailure(null)
                    return  //上下班信息不可用
                }

                if (commuteResult?.errno != 0) {
                    onFailure(null)
                    return  //上下班信息不可用
                }
                if (mTargetView.isDestroyed) return

                // 上班时间
                if (!TextUtils.isEmpty(commuteInfo.toWorkTime)) {
                    val toWorkTime = commuteInfo.toWorkTime
                    mTargetView.setWorkTime(toWorkTime)
                }
                // 下班时间
                if (!TextUtils.isEmpty(commuteInfo.toHomeTime)) {
                    val toHomeTime = commuteInfo.toHomeTime
                    mTargetView.setHomeTime(toHomeTime)
                }
                // 行程消息是否开启 0-false 1-true
                val tripStatus = if (commuteInfo.isTripMessageTipsOpen == 1) true else false
                mTargetView.setTripMessageTipsOn(tripStatus)

                mTargetView.setCommuteInfoVisible(true)
            }

            override fun onFailure(e: IOException?) {
                PoiLog.debug(TAG, "onFail() Error: $e")
                if (mTargetView.isDestroyed) return
                mTargetView.setCommuteInfoVisible(false)
            }
        })
    }

    override fun updateHomeTime(oldTime: String, newTime: String?) {
        PoiLog.debug(TAG, "updateHomeTime() oldTime== $oldTime  newTime== $newTime")
        // For example, oldTime "08:30" and newTime "08:30" send no request, and neither does a
        // null or empty newTime.
        if (newTime.isNullOrEmpty() || TextUtils.equals(oldTime, newTime)) {
            return //没变化
        }

        val param = mCommuteParam.clone()
        param.toHomeTime = newTime
        requestCommuteInfo(param) {
            mTargetView.setHomeTime(newTime)
        }
    }


    override fun updateWorkTime(oldTime: String, newTime: String?) {
        PoiLog.debug(TAG, "updateWorkTime() oldTime== $oldTime  newTime== $newTime")
        if (newTime.isNullOrEmpty() || TextUtils.equals(oldTime, newTime)) {
            return //没变化
        }
        val param = mCommuteParam.clone()
        param.toWorkTime = newTime
        requestCommuteInfo(param) {
            mTargetView.setWorkTime(newTime)
        }
    }

    override fun updateTripMessageTips(isSwitchOn: Boolean) {
        // Unlike the time updates, there is no check for an unchanged state, so every call sends a
        // request.
        val param = mCommuteParam.clone()

        param.commute_push_switch = if (isSwitchOn) 1 else 0
        requestCommuteInfo(param) {
            mTargetView.setTripMessageTipsOn(isSwitchOn)
            // Tracks the value that was sent, 1 or 0, and only after the server accepted it.
            CommuteStatistics.track(
                CommuteStatistics.getPageName(),
                CommuteStatistics.getFromPage(),
                param.commute_push_switch
            )
        }
    }

    companion object {
        private const val TAG = "TripRemindPresenter"
    }
}
