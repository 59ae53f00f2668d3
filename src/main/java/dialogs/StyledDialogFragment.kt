/*
 * Customizes the base bottom-style dialog: the inherited image view is resized to a square using
 * the 150dp dimension resource, and the inherited title text size is raised to 18. Both overrides
 * pass a null view through unchanged.
 */
package dialogs

import android.view.ViewGroup
import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.tools.widgets.KfTextView

/**
 * Dialog with a 150dp image and a larger title text.
 */
class StyledDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo) : HHDialogFragment(dialogInfo) {
    override fun getImageView(): ImageView? {
        return super.getImageView()?.also {
            // The existing params are changed in place and then reassigned, because setting the
            // view's layout params is what requests a new layout.
            it.layoutParams.apply {
                height = getDimenPx(R.dimen._150_dp)
                width = getDimenPx(R.dimen._150_dp)
            }.also { p: ViewGroup.LayoutParams ->
                it.layoutParams = p
            }
        }
    }

    override fun getTitleView(): KfTextView? {
        return super.getTitleView()?.apply {
            textSize = 18f
        }
    }
}
