/*
 * Stateless singleton usable as a (ViewModel) -> Unit; calling it has no effect.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

object ExtFunUtilGetViewModelClosure : Function1<ViewModel, Unit>{
    override fun invoke(viewModel: ViewModel) {
        //do nothing
    }
}
