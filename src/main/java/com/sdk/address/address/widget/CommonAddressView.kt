/*
 * Shows two shortcut rows, home (type 3) and company (type 4), and sends every tap through
 * invokeClickAddress. With no login token it asks the param's manager callback to start login.
 * With no saved address it opens the address search page through gotoSetCommonAddress2, using a
 * clone of the stored param. Otherwise it runs the closure passed for that row and button. The
 * stored param and host activity are shared by all these paths, and until they are set, taps do no
 * more than log.
 */
package com.sdk.address.address.widget

import ae0.AddressSdk
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import df0.PoiLog
import com.sdk.address.util.SolmeLioTrack
import com.sdk.address.util.AddressUtil
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.common.RpcCommonPoi
import dialog.ConfirmDialog

/**
 * Shows the home and company shortcuts. setSolmeLioParam and setHostActivity must be called
 * first, or taps log and return without doing anything.
 */
class CommonAddressView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    // A null here makes gotoSetCommonAddress2 and toLogin return early, and it leaves the token
    // null, so every tap is treated as logged out.
    private var mSolmeLioParam: SolmeLioParam<*, *>? = null
    private var mHostActivity: Activity? = null
    // Null means the home row has no saved address, so a tap opens the setting page rather than
    // running the closure.
    internal var mHomeAddress: RpcCommonPoi? = null
    internal var mCompanyAddress: RpcCommonPoi? = null
    internal var mClickAddressCallback: ClickAddressCallback? = null
    private val mHomeItemView: SugHomeCompanyItemView
    private val mCompanyItemView: SugHomeCompanyItemView

    init {
        orientation = LinearLayout.HORIZONTAL
        // Top padding is 10dp and bottom padding is 20dp, while start and end keep whatever the
        // attributes set.
        val padding10: Int = AddressUtil.dpToPx(context, 10f)
        val padding20: Int = AddressUtil.dpToPx(context, 20f)
        setPadding(paddingStart, padding10, paddingEnd, padding20)
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_common_address_view, this)
        mHomeItemView = findViewById(R.id.common_address_home_view)
        mCompanyItemView = findViewById(R.id.common_address_company_view)

        // Type 3 here matches the home type that setHomeAddress stamps and that
        // gotoSetCommonAddress2 maps to request code 10. Tracking runs after invokeClickAddress
        // even when that call returned early for login.
        mHomeItemView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener {
            override fun onClickMore() {
                invokeClickAddress(3, mHomeAddress, CommonAddressViewOnClickMoreClosure1x1(this@CommonAddressView))
                SolmeLioTrack.trackSetAddress("home", "more")
            }

            override fun onClickItem() {
                invokeClickAddress(3, mHomeAddress, CommonAddressViewOnClickItemClosure1x1(this@CommonAddressView))
                SolmeLioTrack.trackSetAddress("home", "set")
            }
        })

        // Same wiring as the home row, but with type 4, which gotoSetCommonAddress2 maps to
        // request code 11.
        mCompanyItemView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener {
            override fun onClickMore() {
                invokeClickAddress(4, mCompanyAddress, CommonAddressViewOnClickMoreClosure2x1(this@CommonAddressView))
                SolmeLioTrack.trackSetAddress("company", "more")
            }

            override fun onClickItem() {
                invokeClickAddress(4, mCompanyAddress, CommonAddressViewOnClickItemClosure2x1(this@CommonAddressView))
                SolmeLioTrack.trackSetAddress("company", "set")
            }
        })
    }

    /**
     * 处理常用地址的点击事件
     * @param addressType 常用地址类型
     * @param commonAddress 点击的常用地址
     * @param clickNormalPoi 点击普通poi
     */
    internal fun invokeClickAddress(
        addressType: Int,
        commonAddress: RpcCommonPoi?,
        clickNormalPoi: (commonAddress: RpcCommonPoi) -> Unit
    ) {
        // 根据是否登录判断token值是否为空
        val token = mSolmeLioParam?.getUserInfoCallback?.getToken()
        // TextUtils.isEmpty is true for both null and "", so a missing param, a missing callback
        // or a blank token all lead to login.
        PoiLog.debug(TAG, "clickAddress() token is empty? ${TextUtils.isEmpty(token)}")
        if (TextUtils.isEmpty(token)) {
            // 跳转到登录
            toLogin()
            return
        }
        PoiLog.debug(TAG, "clickAddress() addressType ${addressType} poi is empty? ${commonAddress == null}")
        if (commonAddress == null) {
            // An empty row passes the set-success toast, while the revise path in clickMoreBtn
            // passes the modify-success one.
            gotoSetCommonAddress2(addressType, R.string.poi_one_address_set_success)
            return
        }
        clickNormalPoi.invoke(commonAddress)
    }

    /**
     * 跳转到poi设置页
     * @param addressType 1：常规地址 2：终点地址 3：家地址 4：公司地址
     * @param toastTextRes 提交成功后的文案
     */
    internal fun gotoSetCommonAddress2(addressType: Int, @StringRes toastTextRes: Int) {
        PoiLog.debug(TAG, "gotoSetCommonAddress() addressType== $addressType")
        // With no param nothing is launched and the method returns after logging.
        val curParam = mSolmeLioParam ?: return
        try {
            // The clone takes every edit below, so the stored param stays as it was for later
            // taps. The catch only logs an AddressException thrown anywhere in this block.
            val newSolmeLioParam = curParam.clone()
            // This reads the addressType carried over from the stored param before it is
            // overwritten below, so the order matters. Type 1 gets "indvpickup", type 2 gets
            // "indvdestination", and any other type keeps the cloned entrancePageId.
            val tNewAddressType = newSolmeLioParam.addressType
            if (tNewAddressType == 1) {
                newSolmeLioParam.entrancePageId = "indvpickup"
            } else if (tNewAddressType == 2) {
                newSolmeLioParam.entrancePageId = "indvdestination"
            }
            newSolmeLioParam.searchTextCallback = null
            newSolmeLioParam.addressType = addressType
            val theme = DidiAddressTheme()
            // 设置搜索页背景色
            theme.defaultBackgroundColor = resources.getColor(R.color.poi_select_content_view_bg_color)
            // 设置进出场动画
            theme.enterPageAnim = R.anim.poi_one_address_right_in
            theme.exitPageAnim = R.anim.poi_one_address_right_out
            val requestCode: Int
            // Any type other than 3 takes the company hint and request code 11, so types 4, 1 and
            // 2 all get 11.
            if (addressType == 3) {
                newSolmeLioParam.searchHint = resources.getString(R.string.poi_one_address_home_hint)
                requestCode = 10
            } else {
                newSolmeLioParam.searchHint = resources.getString(R.string.poi_one_address_company_hint)
                requestCode = 11
            }
            newSolmeLioParam.toastTextRes = toastTextRes
            // The hint, toast and theme set above travel with the launch, together with the
            // request code chosen for the type.
            AddressSdk.createWithTheme(mHostActivity, theme)
                .startSolmeLioWithLimit(mHostActivity, newSolmeLioParam, requestCode, false)
        } catch (e: AddressException) {
            PoiLog.error(TAG, "gotoSetCommonAddress() error: ${e.message}")
        }
    }

    private fun toLogin() {
        PoiLog.debug(TAG, "toLogin()")
        // 防御
        val activity = mHostActivity
        // toLogin returns without feedback when the activity, the param or the manager callback is
        // missing.
        if (activity == null) {
            return
        }
        val solmeLioParam = mSolmeLioParam
        if (solmeLioParam == null) {
            return
        }
        val currentAddress = solmeLioParam.currentAddress
        val managerCallback = solmeLioParam.managerCallback
        if (managerCallback == null) {
            return
        }
        // Without a current address the login call gets coordinates 0.0, 0.0.
        managerCallback.startLogin(
            activity,
            currentAddress?.lat ?: 0.0,
            currentAddress?.lng ?: 0.0,
            activity.packageName
        )
    }

    /**
     * 点击常用地址的更多按钮
     */
    internal fun clickMoreBtn(addressType: Int) {
        // The dialog is shown only when the host is a FragmentActivity, and any other host gets
        // nothing. Revise reopens the search page with the modify-success toast. Delete passes the
        // type to the callback, which does nothing if no callback is set. Both actions dismiss the
        // dialog afterwards.
        PoiLog.debug(TAG, "clickMoreBtn() addressType== $addressType")
        val activity = mHostActivity
        if (activity is FragmentActivity) {
            ConfirmDialog.Builder()
                .setReviseText(
                    if (addressType == 3) R.string.revise_home_address else R.string.revise_company_address
                )
                .setDeleteText(
                    if (addressType == 3) R.string.delete_home_address else R.string.delete_company_address
                )
                .setListener(object : ConfirmDialog.Listener {
                    override fun onRevise(dialog: DialogFragment) {
                        gotoSetCommonAddress2(addressType, R.string.poi_one_address_modify_success)
                        dialog.dismiss()
                    }

                    override fun onDelete(dialog: DialogFragment) {
                        mClickAddressCallback?.deleteAddress(addressType)
                        dialog.dismiss()
                    }
                })
                .build()
                .show(activity.supportFragmentManager, TAG)
        }
    }

    fun setSolmeLioParam(param: SolmeLioParam<*, *>?) {
        mSolmeLioParam = param
    }

    fun setHostActivity(activity: Activity) {
        mHostActivity = activity
    }

    // This changes the passed object's type to 4 in place. A null clears the row by passing null
    // content.
    fun setCompanyAddress(companyAddress: RpcCommonPoi?) {
        if (companyAddress != null) {
            companyAddress.type = 4
        }
        mCompanyAddress = companyAddress
        mCompanyItemView.setContent(mCompanyAddress?.displayName)
    }

    // This changes the passed object's type to 3 in place, so later taps on this row see a home
    // address.
    fun setHomeAddress(homeAddress: RpcCommonPoi?) {
        if (homeAddress != null) {
            homeAddress.type = 3
        }
        mHomeAddress = homeAddress
        mHomeItemView.setContent(mHomeAddress?.displayName)
    }

    fun getHomeAddress(): RpcCommonPoi? = mHomeAddress

    fun getCompanyAddress(): RpcCommonPoi? = mCompanyAddress

    /** A host that handles the home row's taps itself (the way point list) in place of this view. */
    fun setHomeClickListener(listener: View.OnClickListener) {
        // This replaces the listener installed in init, so the login check, the setting page and
        // the tracking no longer run for this row.
        mHomeItemView.setItemClickListener(rowClicks(mHomeItemView, listener))
    }

    fun setCompanyClickListener(listener: View.OnClickListener) {
        mCompanyItemView.setItemClickListener(rowClicks(mCompanyItemView, listener))
    }

    // Both the item and the more button call the same listener, with the row view as argument, so
    // the listener cannot tell the two apart.
    private fun rowClicks(row: View, listener: View.OnClickListener) = object : SugHomeCompanyItemView.ItemClickListener {
        override fun onClickMore() = listener.onClick(row)

        override fun onClickItem() = listener.onClick(row)
    }

    /**
     * 设置点击地址的回调
     */
    fun setClickAddressCallback(clickAddressCallback: ClickAddressCallback) {
        mClickAddressCallback = clickAddressCallback
    }

    // deleteAddress gets the type, 3 or 4, passed to clickMoreBtn.
    interface ClickAddressCallback {
        /**
         * 删除常用地址
         */
        fun deleteAddress(addressType: Int)

        /**
         * 点击普通poi
         */
        fun clickNormalPoi(commonAddress: RpcCommonPoi)
    }

    companion object {
        private const val TAG = "CommonAddressView"
    }
}
