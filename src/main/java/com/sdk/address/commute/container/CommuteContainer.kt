package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.poibase.AddressParam
import re0.AddressHost

/**
 * A part of the commute settings page that only shows content.
 */
abstract class CommuteContainer(val host: AddressHost.HostActivity) {
    var addressParam: AddressParam<*, *>? = null
        private set

    open fun addContent(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        this.addressParam = addressParam
    }
}
