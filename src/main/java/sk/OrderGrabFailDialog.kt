/*
 * Defines a bottom-style dialog fragment that restyles its title, content and countdown button on
 * top of the base dialog behaviour. Before the base constructor runs, the constructor edits the
 * dialog info: it hides the header, centres the title and content, and gives every type-2 button a
 * countdown. configureButton keeps the type-2 button and stores its original text in the tag. Each
 * later updateCountdown call reads that tag to rebuild the button's two-line label, so
 * configureButton has to run first.
 */
package sk

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.tools.utils.TextUtil

/**
 * apply returns the same dialogInfo object, so these edits are made before it reaches the base
 * constructor.
 */
class OrderGrabFailDialog(dialogInfo: DialogInfo) : HHDialogFragment(dialogInfo.apply {
    dialogInfo.showHeader = 0
    dialogInfo.titleGravity = Gravity.CENTER_HORIZONTAL
    dialogInfo.contentGravity = Gravity.CENTER_HORIZONTAL
    // Buttons of type 2 count down and close the dialog when the countdown finishes
    dialogInfo.button?.forEachIndexed { _, info ->
        if (info.type == 2) {
            info.btnCountDown = 6
            info.onlyCloseForCountDownFinish =  true
        }
    }
}) {

    // Holds the last type-2 button that configureButton saw; while it is null, updateCountdown
    // does nothing.
    private var cancelButton: TextView? = null

    override fun styleContent(
        content: String?, highlightColor: String?, contentGravity: Int, contentMaxLineCount: Int, titleViewShown: Boolean
    ): Boolean {
        // The base class decides whether the content is visible; that result is returned unchanged
        // after the size, line height and margin are adjusted.
        val isContentVisible = super.styleContent(content, highlightColor, contentGravity, contentMaxLineCount, titleViewShown)
        val contentTv = getContentTextView()
        contentTv?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen._14_dp).toFloat())
            // The lineHeight setter exists only from API 28, so older versions add 3dp of extra
            // spacing with a multiplier of 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lineHeight = resources.getDimensionPixelSize(R.dimen._20_dp)
            } else {
                setLineSpacing(resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
            val lp = layoutParams
            // The top margin is set only under LinearLayout params, and requestLayout makes the
            // new margin take effect.
            if (lp is LinearLayout.LayoutParams) {
                lp.topMargin = resources.getDimensionPixelSize(R.dimen._8_dp)
                this.requestLayout()
            }
        }
        return isContentVisible
    }

    override fun styleTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        val isTitleVisible = super.styleTitle(title, highlightColor, titleGravity)
        val titleTv = getTitleTextView()
        titleTv?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen._18_dp).toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lineHeight = resources.getDimensionPixelSize(R.dimen._25_dp)
            } else {
                setLineSpacing(resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
        }
        return isTitleVisible
    }

    // For the label "Cancel" with 5 seconds left, the text becomes "Cancel", a newline, then the
    // formatted seconds string: the first line is bold and the second is 12sp.
    override fun updateCountdown(timeLeftInSecond: Int) {
        cancelButton?.apply {
            setLineSpacing(R.dimen._2_dp.getDimenPx().toFloat(), 1f)
            // Rebuilding from the saved label, not the current text, keeps seconds lines from
            // piling up on each tick.
            val raw = tag as String
            val seconds = resources.getString(R.string.hh_orderselector_auto_dismiss_in_few_seconds, timeLeftInSecond.toString())
            val editableText = SpannableString("$raw\n$seconds")
            TextUtil.applyTargetTxtBoldStyle(editableText, raw)
            TextUtil.applyTargetTxtFontSizeStyle(editableText, seconds, R.dimen._12sp.getDimenPx())
            this.text = editableText
        }
    }

    override fun configureButton(button: TextView, buttonInfo: DialogInfo.DialogButtonInfo) {
        super.configureButton(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // Saves the original label before updateCountdown starts overwriting the text.
            button.tag = button.text
            cancelButton = button
            // A 60dp height and two lines leave room for the label line and the countdown line.
            button.layoutParams.height = button.resources.getDimensionPixelSize(R.dimen._60_dp)
            button.isSingleLine = false
            button.maxLines = 2
            button.setTypeface(null, Typeface.NORMAL)
            // The post runs after layout so that measuredHeight is known; a 120px-tall button gets
            // a 60px radius, which rounds the ends fully.
            button.post {
                val bg = button.background
                if ((bg is GradientDrawable) && AbTestConfig.getInstance().isEnabled().not()) {
                    bg.cornerRadius = (button.measuredHeight shr 1).toFloat()
                    button.background = bg
                }
            }
        }
    }
}
