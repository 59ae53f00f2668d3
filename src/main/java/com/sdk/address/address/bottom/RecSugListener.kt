/*
 * Callbacks that load recommendation suggestions for an address, remove one, and report tracking
 * parameters for a child sub-item.
 */
package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

interface RecSugListener {

    fun loadRecSug(address: RpcPoi, callback: AddressBottomCallback?)

    fun removeRec(address: RpcPoi)

    fun trackParameterForChild(isRec: Boolean, address: RpcPoi, trackParameterForChild: RpcRecSug.SubItem?, position: Int, subIndex: Int)
}
