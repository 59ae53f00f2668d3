/*
 * Singleton (ViewModel) -> Unit function whose invoke ignores its argument and does nothing.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

object ExtFunUtilGetSelfViewModelClosure : Function1<ViewModel, Unit>{
    override fun invoke(viewModel: ViewModel) {
        //do nothing
    }
}
