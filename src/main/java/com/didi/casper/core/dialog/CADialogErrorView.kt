/*
 * Shows a half-height retry panel that switches between a loading indicator and an error state,
 * with a close control whose click handling the caller supplies.
 */
package com.didi.casper.core.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.didi.casper.core.R

class CADialogErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Must stay above the view fields, because Kotlin runs init blocks and property initializers
     * in declaration order, so the lookups would otherwise run before inflation.
     */
    init {
        View.inflate(context, R.layout.ca_layout_dialog_retry_half, this)
    }

    private val errorView = findViewById<View>(R.id.error_view)
    private val loadingView = findViewById<View>(R.id.loading_view)
    private val closeDialogView = findViewById<View>(R.id.close_dialog_view)

    fun showLoading() {
        errorView.visibility = INVISIBLE
        loadingView.visibility = VISIBLE
    }

    fun showErrView() {
        errorView.visibility = VISIBLE
        loadingView.visibility = INVISIBLE
    }

    fun setCloseDialogViewClickListener(listener: OnClickListener) {
        closeDialogView.setOnClickListener(listener)
    }
}
