package com.sdk.address.commute.container

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.poibase.AddressParam
import re0.AddressHostContract

/**
 * A part of the commute settings page: adds its views to the page's content and hears the page's
 * results, back press and end.
 */
abstract class BaseAddressContainer(val host: AddressHostContract.ContainerHost) {
    var isDestroyed = false
        private set

    open fun initView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        isDestroyed = false
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** True when the container has handled the back press. */
    open fun onBackPressed(): Boolean {
        return false
    }

    open fun onDestroy() {
        isDestroyed = true
    }
}
