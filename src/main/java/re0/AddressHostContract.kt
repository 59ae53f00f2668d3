package re0

import com.sdk.address.commute.container.BaseAddressContainer

/**
 * What a container asks of its host page: loading, the progress dialog and the backup-server
 * result.
 */
interface AddressHostContract {

    interface ContainerHost : AddressHost.HostActivity {
        fun updateBackupServer(container: BaseAddressContainer, success: Boolean)

        fun showLoading(cancelable: Boolean)

        fun showProgressDialog()

        fun dismissProgressDialog()
    }
}
