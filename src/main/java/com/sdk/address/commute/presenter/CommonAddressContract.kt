package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import com.sdk.poibase.model.common.RpcCommonPoi

/**
 * The home and company part of the commute settings: what the presenter drives and what it is
 * asked.
 */
interface CommonAddressContract {

    interface View {
        val isDestroyed: Boolean

        fun showLoading(cancelable: Boolean)

        fun hideLoading()

        fun clearHomeAndCompany()

        fun setHomePoi(homePoi: RpcCommonPoi?)

        fun setCompanyPoi(companyPoi: RpcCommonPoi?)

        fun setHomeCompanySwitch(switchOn: Boolean)

        fun setDataLoaded(loaded: Boolean)
    }

    /**
     * The container's side of the view: the presenter's calls reach its home and company entries,
     * its backup-server switch and the host's progress dialog.
     */
    interface ContainerCallback : View {
        fun updateHomeView(homePoi: RpcCommonPoi?)

        fun updateCompanyView(companyPoi: RpcCommonPoi?)

        fun updateBackupServerSwitch(switch: Boolean)

        fun updateBackupServerResult(success: Boolean)

        fun showProgressDialog()

        fun dismissProgressDialog()

        override fun hideLoading() = dismissProgressDialog()

        override fun clearHomeAndCompany() {
            updateHomeView(null)
            updateCompanyView(null)
        }

        override fun setHomePoi(homePoi: RpcCommonPoi?) = updateHomeView(homePoi)

        override fun setCompanyPoi(companyPoi: RpcCommonPoi?) = updateCompanyView(companyPoi)

        override fun setHomeCompanySwitch(switchOn: Boolean) = updateBackupServerSwitch(switchOn)

        override fun setDataLoaded(loaded: Boolean) {
        }
    }

    interface Presenter {
        fun goToSelectPoi(activity: Activity, addressType: Int, isHomeAndCompanySet: Boolean, @StringRes toastTextRes: Int)

        fun deleteHomeCompany(addressType: Int)

        fun getCommonAddress()

        fun syncCommonAddress(switchOn: Boolean)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun deleteAddress(addressType: Int) = deleteHomeCompany(addressType)

        fun setBackupServerOn(switchOn: Boolean) = syncCommonAddress(switchOn)

        /** Nothing to undo on leaving: every change is saved when it is made. */
        fun onBack() {
        }
    }
}
