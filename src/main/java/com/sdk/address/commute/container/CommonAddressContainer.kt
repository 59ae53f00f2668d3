/*
 * Shows the home and company common-address rows and a backup-server switch inside a host screen,
 * and hands user actions to a presenter. initView inflates the layout, sets up both rows, creates
 * the presenter, asks it to load addresses, and registers a change listener on the shared
 * AddressApiImpl instance. onDestroy removes that listener. The presenter answers through the
 * ContainerCallback methods to refresh the rows, the switch and the loading UI, and the container
 * forwards the loading UI to the host. Address changes made elsewhere reach the same update
 * methods through a nested listener that holds the container weakly.
 */
package com.sdk.address.commute.container

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.didi.sdk.view.dialog.CommonDialog
import com.sdk.address.R
import com.sdk.address.address.widget.CommonAddressBackupServerLayout
import com.sdk.address.commute.presenter.CommonAddressContract
import com.sdk.address.commute.presenter.CommonAddressPresenter
import com.sdk.address.commute.view.HomeCompanyItemView
import df0.PoiLog
import com.sdk.address.util.AddressUtil
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.common.RpcCommonPoi
import gf0.AddressChangeListener
import gf0.HomeCompanyRepository
import gf0.AddressApiImpl
import re0.AddressHostContract
import se0.ActionDialog
import java.lang.ref.WeakReference

class CommonAddressContainer(hostActivity: AddressHostContract.ContainerHost) : BaseAddressContainer(hostActivity), CommonAddressContract.ContainerCallback, HomeCompanyItemView.Listener {
    /**
     * Kept in a field so that onDestroy can remove the exact instance it registered, and then
     * clear it.
     */
    private var mHomeCompanyChangedListener: HomeCompanyChangedListener? = null
    private var mPresenter: CommonAddressContract.Presenter? = null
    private var mHomeItemView: HomeCompanyItemView? = null
    private var mCompanyItemView: HomeCompanyItemView? = null
    private var mBackupServerSwitch: CommonAddressBackupServerLayout? = null
    /**
     * The presenter is created before getCommonAddress is called on it. The listener is registered
     * only after the row views are found, because the update methods skip any row that is still
     * null.
     */
    public override fun initView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*,*>) {
        super.initView(inflate, parent, addressParam)
        val view = inflate.inflate(R.layout.commute_container_common_address, parent)
        // item type 3 is the home entry, 4 the company entry
        mHomeItemView = view.findViewById<HomeCompanyItemView>(R.id.home_company_item_home_view)
        mHomeItemView?.setup(3, this)
        mCompanyItemView = view.findViewById<HomeCompanyItemView>(R.id.home_company_item_company_view)
        mCompanyItemView?.setup(4, this)
        mBackupServerSwitch = view.findViewById<CommonAddressBackupServerLayout>(R.id.home_company_item_backup_server_view)
        mBackupServerSwitch?.apply {
            // The click passes the layout's current backupServerOn value, and onClickBackupSwitch
            // decides from that value whether a confirmation is needed.
            setOnSwitchClickListener(View.OnClickListener {
                onClickBackupSwitch(backupServerOn)
            })
        }
        mPresenter = CommonAddressPresenter(this, parent.context, addressParam)
        mPresenter?.getCommonAddress()
        mHomeCompanyChangedListener = HomeCompanyChangedListener(this)
        // The listener is added on a singleton keyed by the application context, so it outlives
        // this container. That is why the listener holds the container weakly and onDestroy
        // removes it.
        AddressApiImpl.getInstance(parent.context.applicationContext).listeners.addListener(mHomeCompanyChangedListener)
    }

    public override fun onClickToSet(itemType: Int) {
        PoiLog.debug(TAG, "onClickToSet() itemType== $itemType")
        // Passes false here and true from the edit menu, each with its own success-message string.
        mPresenter?.goToSelectPoi(host.activity, itemType, false, R.string.poi_one_address_set_success)
    }

    public override fun onClickMenu(itemType: Int) {
        PoiLog.debug(TAG, "onClickMenu() itemType== $itemType")
        // Any itemType other than 3 gets the company strings. For example, 4 gives
        // revise_company_address and delete_company_address.
        val dialogEditStringId = if (itemType == 3) R.string.revise_home_address else R.string.revise_company_address
        val dialogDeleteStringId = if (itemType == 3) R.string.delete_home_address else R.string.delete_company_address
        // Each dialog action hands off to the presenter and then dismisses the dialog itself.
        ActionDialog.Builder()
                .setEditText(dialogEditStringId)
                .setDeleteText(dialogDeleteStringId)
                .setListener(object : ActionDialog.Listener {
                    public override fun onEdit(dialog: DialogFragment) {
                        mPresenter?.goToSelectPoi(host.activity, itemType, true, R.string.poi_one_address_modify_success)
                        dialog.dismiss()
                    }

                    public override fun onDelete(dialog: DialogFragment) {
                        mPresenter?.deleteAddress(itemType)
                        dialog.dismiss()
                    }
                })
                .build()
                .show(host.supportFragmentManager, "revise_home_company_tag")
    }

    /**
     * A null homePoi is still passed to bind. The delete callbacks in HomeCompanyChangedListener
     * rely on this to update the row.
     */
    public override fun updateHomeView(homePoi: RpcCommonPoi?) {
        PoiLog.debug(TAG, "updateHomeView() displayName== " + (if (homePoi == null) "null" else homePoi.displayName))

        if (mHomeItemView != null) {
            mHomeItemView!!.bind(homePoi)
        }
    }

    public override fun updateCompanyView(companyPoi: RpcCommonPoi?) {
        PoiLog.debug(TAG, "updateCompanyView() displayName== " + (if (companyPoi == null) "null" else companyPoi.displayName))

        if (mCompanyItemView != null) {
            mCompanyItemView!!.bind(companyPoi)
        }
    }

    /**
     * Always returns true, so the back press is treated as consumed here. What happens next is
     * left to the presenter.
     */
    public override fun onBackPressed(): Boolean {
        mPresenter?.onBack()
        return true
    }

    /**
     * The base class sees the result first. The presenter then receives every result, whatever its
     * requestCode.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Uses the application context of the host activity to reach the same singleton it
        // registered with, and removes the same listener instance.
        AddressApiImpl.getInstance(host.activity.applicationContext).listeners.removeListener(mHomeCompanyChangedListener)
        mHomeCompanyChangedListener = null
    }

    public override fun updateBackupServerSwitch(switch: Boolean) {
        PoiLog.debug(TAG, "updateBackupServerSwitch() switch== $switch")
        if (mBackupServerSwitch != null) {
            mBackupServerSwitch!!.setBackupServerSwitch(switch)
        }
    }

    /**
     * Passes itself so the host knows which container reported the outcome.
     */
    public override fun updateBackupServerResult(success: Boolean) {
        host.updateBackupServer(this, success)
    }

    public override fun showLoading(cancelable: Boolean) {
        host.showLoading(cancelable)
    }

    public override fun showProgressDialog() {
        host.showProgressDialog()
    }

    public override fun dismissProgressDialog() {
        host.dismissProgressDialog()
    }

    /**
     * Only switching off asks for confirmation. If the switch reads false, setBackupServerOn(true)
     * is called at once. If it reads true, the dialog opens, and setBackupServerOn(false) runs
     * only from its positive button.
     */
    private fun onClickBackupSwitch(backupServerOn: Boolean) {
        PoiLog.debug(TAG, "onClickBackupSwitch() switch== " + backupServerOn)
        if (backupServerOn) {
            showConfirmDialog()
        } else {
            mPresenter?.setBackupServerOn(true)
        }
    }

    private fun showConfirmDialog() {
        PoiLog.debug(TAG, "showConfirmDialog()")
        if (null != mBackupServerSwitch) {
            val context = mBackupServerSwitch!!.context
            if (null != context) {
                val appContext = context.applicationContext
                if (null != appContext) {
                    // The dialog is not cancelable, so the user must choose a button. The negative
                    // button only dismisses it and leaves the backup setting alone. The strings
                    // are built from the application context, and the dialog is shown through the
                    // host's fragment manager.
                    CommonDialog.Builder(appContext).setTitle(appContext.getString(R.string.sync_dialog_title_msg)).setMessage(appContext.getString(R.string.sync_dialog_content_msg)).setNegativeButton(appContext.getString(R.string.sync_dialog_cancel_msg)) { dialog, _ -> dialog.dismiss() }.setPositiveButton(R.string.sync_dialog_ok_msg) { dialog, _ ->
                        dialog.dismiss()
                        mPresenter?.setBackupServerOn(false)
                    }.setCancelable(false).build().show(host.supportFragmentManager, "sync_dialog_close_tag")
                }
            }
        }
    }

    /**
     * Bridges the shared address listener list to this container. Because the container is held
     * weakly, a container that is no longer referenced elsewhere can still be collected while this
     * listener stays registered, and once it is gone every callback does nothing. Each RpcPoi is
     * converted with HomeCompanyRepository.convertToCommonPoi before it is passed on.
     */
    class HomeCompanyChangedListener(container: CommonAddressContainer) : AddressChangeListener {
        private val weakReference: WeakReference<CommonAddressContainer>
        public override fun onHomeAndCompanyUpdated(homePoi: RpcPoi?, companyPoi: RpcPoi?) {
            // get() is called again before each update, so if the container is collected between
            // the two calls, only the home row is updated.
            weakReference.get()?.updateHomeView(HomeCompanyRepository.convertToCommonPoi(homePoi))
            weakReference.get()?.updateCompanyView(HomeCompanyRepository.convertToCommonPoi(companyPoi))
        }

        public override fun onHomeUpdated(homePoi: RpcPoi?) {
            weakReference.get()?.updateHomeView(HomeCompanyRepository.convertToCommonPoi(homePoi))
        }

        public override fun onCompanyUpdated(companyPoi: RpcPoi?) {
            weakReference.get()?.updateCompanyView(HomeCompanyRepository.convertToCommonPoi(companyPoi))
        }

        /**
         * A deletion takes the same path as an update, passing null to the row.
         */
        public override fun onHomeAndCompanyDeleted() {
            weakReference.get()?.updateHomeView(null)
            weakReference.get()?.updateCompanyView(null)
        }

        public override fun onHomeDeleted() {
            weakReference.get()?.updateHomeView(null)
        }

        public override fun onCompanyDeleted() {
            weakReference.get()?.updateCompanyView(null)
        }

        init {
            weakReference = WeakReference(container)
        }
    }

    companion object {
        private const val TAG = "CommonAddressContainer"
    }
}
