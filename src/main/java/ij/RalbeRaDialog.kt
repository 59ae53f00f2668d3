/*
 * Adjusts a bottom-style dialog built from the given DialogInfo, resizing its header icon to a
 * fixed square and enlarging its content text.
 */
package ij

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenToPx

class RalbeRaDialog(dialogInfo: DialogServiceProvider.DialogInfo) : HHDialogFragment(dialogInfo) {

    /**
     * If the parent returns no icon, the apply block is skipped and null is returned.
     */
    override fun createHeaderIcon()=super.createHeaderIcon()?.apply {
        layoutParams.height = R.dimen._150_dp.dimenToPx()
        layoutParams.width = R.dimen._150_dp.dimenToPx()
        // Assigning layoutParams back to itself asks the view to lay out again, so the new width
        // and height take effect.
        layoutParams = layoutParams
    }

    override fun createContentView()= super.createContentView()?.apply {
        textSize = 18f
    }

}
