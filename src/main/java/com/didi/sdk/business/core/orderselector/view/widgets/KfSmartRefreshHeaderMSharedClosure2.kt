package com.didi.sdk.business.core.orderselector.view.widgets

import com.didi.sdk.business.api.PreferenceManager
import com.didi.sdk.business.api.PreferenceStore

import kotlin.jvm.internal.Lambda

internal object KfSmartRefreshHeaderMSharedClosure2 : Lambda<PreferenceStore.Storage>(0),
    Function0<PreferenceStore.Storage> {
    override fun invoke(): PreferenceStore.Storage {
        // Opens the storage under this fixed name on every call.
        return PreferenceManager.getInstance().getStorage("hh_orderselector_orderSelectorConfig")
    }
}
