/*
 * Commute container whose page shows one explanation layout after the content its parent class
 * adds.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.poibase.AddressParam
import re0.AddressHost

/**
 * Description:位置信息采集说明页Container
 */
class InfoGatheringExplainContainer(hostActivity: AddressHost.HostActivity) : CommuteContainer(hostActivity){

	override fun addContent(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
		super.addContent(inflate, parent, addressParam)

		// Runs after super, so these views follow the parent's content; the non-null root attaches
		// them to parent directly.
		inflate.inflate(R.layout.commute_container_info_gathering_explain, parent)
	}

}
