/*
 * Bundles an intercept model with the listeners that hear its dialog clicks, its face-verification
 * result and its final result, assembled through Builder. Builder.build also hands the intercept
 * callback to the model. The companion build lets a caller set up a fresh Builder inside a lambda,
 * which must itself return the built param.
 */
package com.didi.sdk.business.core.carstatus.api.model

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback

/**
 * An intercept to run: the model, a click listener for its dialog (extra) and the callbacks that
 * hear the face-verification result and the intercept result.
 */
class InterceptParam private constructor(
    val model: InterceptModel?,
    val extra: DialogServiceProvider.ButtonClickListener?,
    val callback: IDiFaceVerifyResultCallback?,
    val interceptCallback: InterceptModel.InterceptOrderCallback?
) {

    class Builder {
        private var extra: DialogServiceProvider.ButtonClickListener? = null
        private var callback: IDiFaceVerifyResultCallback? = null
        private var interceptCallback: InterceptModel.InterceptOrderCallback? = null

        fun setExtra(extra: DialogServiceProvider.ButtonClickListener?): Builder {
            this.extra = extra
            return this
        }

        fun setCallback(callback: IDiFaceVerifyResultCallback?): Builder {
            this.callback = callback
            return this
        }

        fun setInterceptCallback(callback: InterceptModel.InterceptOrderCallback?): Builder {
            this.interceptCallback = callback
            return this
        }

        fun build(model: InterceptModel?): InterceptParam {
            // Nothing is handed over when no intercept callback was set or the model is null. The
            // model keeps the first callback it gets as originalCallback. For example, building
            // with callback A and later with B leaves interceptOrderCallback B and
            // originalCallback A.
            interceptCallback?.let { model?.setInterceptOrderCallback(it) }
            return InterceptParam(model, extra, callback, interceptCallback)
        }

        /**
         * Same as build.
         */
        fun create(model: InterceptModel?): InterceptParam = build(model)
    }

    companion object {
        /**
         * The block runs with a new Builder as receiver and has to end by calling build or create
         * on it.
         */
        @JvmStatic
        fun build(block: Builder.() -> InterceptParam): InterceptParam = Builder().block()
    }
}
