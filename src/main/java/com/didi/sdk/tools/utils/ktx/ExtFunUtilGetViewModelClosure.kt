/*
 * A no-op ViewModel callback that ignores whatever ViewModel it is given.
 */
package com.didi.sdk.tools.utils.ktx

import androidx.lifecycle.ViewModel

object ExtFunUtilGetViewModelClosure: (ViewModel) -> Unit{
    override fun invoke(viewModel: ViewModel) {
    }
}
