package com.didi.sdk.business.core.orderselector.view.widgets

import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.api.ServiceManager

import kotlin.jvm.internal.Lambda

internal object KfSmartRefreshHeaderMSharedClosure2 : Lambda<KVStorageServiceProvider.Storage?>(0),
    Function0<KVStorageServiceProvider.Storage?> {
    override fun invoke(): KVStorageServiceProvider.Storage? {
        // Opens the storage under this fixed name on every call; may return null.
        return ServiceManager.getInstance().getStorage("hh_orderselector_orderSelectorConfig")
    }
}
