/*
 * Builds a bottom-style dialog that explains a failed PK result by overlaying barrage text labels
 * on the dialog's icon image. createIconView takes the icon built by HHDialogFragment and makes it
 * 150dp tall. When both reasonType and compareData are present, it picks one of three binders by
 * the tens digit of reasonType. Each binder builds BarrageText entries, positioned by ratios of
 * the image, and passes them to setBarrages. Values that end in a brace-wrapped part get a styled
 * sub-text, and their number is shown with all braces stripped. bindTitle left-aligns the title
 * after the parent has bound it.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.PkFailedReason
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getColorSafe
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.BarrageNetImageView
import com.didi.sdk.tools.widgets.BarrageText

/**
 * Dialog for PK failed reason with barrage.
 *
 */
class PkResultDialogFragment(private val reasonType: Int?, private val compareData: PkFailedReason.CompareDriverData?, dialogInfo: DialogServiceProvider.DialogInfo): HHDialogFragment(dialogInfo) {

    /**
     * Resolved once on first use and shared by every barrage, so all labels use the same 12sp text
     * size in pixels.
     */
    private val barrageIconTextSizePx by lazy { R.dimen._12sp.getDimenPx().toFloat() }

    override fun createIconView(iconImgUrl: String?, holderIconRes: Int): ImageView? {
        val iconView = super.createIconView(iconImgUrl, holderIconRes)

        // Only a BarrageNetImageView is resized and given barrages; any other view the parent
        // returns passes through unchanged.
        if (iconView is BarrageNetImageView) {
            iconView.apply {
                layoutParams = layoutParams.apply {
                    height = R.dimen._150_dp.getDimenPx()
                    width = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }

            if (reasonType != null && compareData != null) {
                // The tens digit selects the category. For example, 31 / 10 = 3 picks the
                // transaction-rate barrages, and 12 / 10 = 1 picks distance. A digit with no
                // branch, such as 0 from a reasonType of 5, sets no barrages.
                when (reasonType / 10) {
                    REASON_TYPE_DISTANCE_FAR -> bindDistanceBarrages(iconView, compareData)
                    REASON_TYPE_TRANSACTION_RATE_LOW -> bindTransactionRateBarrages(iconView, compareData)
                    REASON_TYPE_REFUSE_MANY -> bindRefuseNumBarrages(iconView, compareData)
                }
            }
        }

        return iconView
    }

    /**
     * Returns the parent's result unchanged; only the title's layout gravity is adjusted
     * afterwards.
     */
    override fun bindTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        val ret = super.bindTitle(title, highlightColor, titleGravity)
        getTitleView()?.apply {
            // Gravity is set only when the title's params are LinearLayout.LayoutParams, since the
            // safe cast yields null for any other type.
            layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                gravity = Gravity.START
            }
        }
        return ret
    }

    private fun bindDistanceBarrages(iconView: BarrageNetImageView, compareData: PkFailedReason.CompareDriverData) {
        // Both distances are needed to draw the pair; if either is null, no barrages are set and
        // the icon keeps no labels.
        if (compareData.failedDistance == null || compareData.successDistance == null) { return }

        // The failed driver's value is drawn in grey and the successful driver's in white, each
        // with an arrow, at fixed fractions of the image's width and height.
        val barrages = mutableListOf(
            BarrageText(
                text = compareData.failedDistance,
                color = R.color.color_666666.getColorSafe(),
                fontSize = barrageIconTextSizePx,
                hasArrow = true,
                leftRatio = 0.2587F,
                topRatio = 0.3017F,
                arrowRatio = 0.2217F
            ),
            BarrageText(
                text = compareData.successDistance,
                color = Color.WHITE,
                fontSize = barrageIconTextSizePx,
                hasArrow = true,
                leftRatio = 0.6732F,
                topRatio = 0.2183F,
                arrowRatio = 0.6000F
            )
        )

        iconView.setBarrages(barrages)
    }

    private fun bindTransactionRateBarrages(iconView: BarrageNetImageView, compareData: PkFailedReason.CompareDriverData) {
        if (compareData.failedTransactionRate == null || compareData.successTransactionRate == null) {return}
        // The sub-text is built only when the value ends with "}"; otherwise it is null. Stripping
        // removes every brace, so "80{%}" is shown as "80%".
        val failedTransactionRate = if (compareData.failedTransactionRate.endsWith("}")) TextUtil.applyEnclosedInBracketsStyle(compareData.failedTransactionRate) else null
        val failedTransactionRateNum = compareData.failedTransactionRate.replace("{", "").replace("}", "")

        val successTransactionRate = if (compareData.successTransactionRate.endsWith("}")) TextUtil.applyEnclosedInBracketsStyle(compareData.successTransactionRate) else null
        val successTransactionRateNum = compareData.successTransactionRate.replace("{", "").replace("}", "")

        val barrages = mutableListOf(
            BarrageText(
                text = failedTransactionRateNum,
                color = R.color.color_666666.getColorSafe(),
                fontSize = barrageIconTextSizePx,
                hasArrow = true,
                leftRatio = 0.2420F,
                topRatio = 0.2967F,
                arrowRatio = 0.3623F,
                subText = failedTransactionRate,
                subColor = Color.parseColor(AbTestConfig.instance.highlightColor),
                subOffset = 1
            ),
            BarrageText(
                text = successTransactionRateNum,
                color = Color.WHITE,
                fontSize = barrageIconTextSizePx,
                hasArrow = true,
                leftRatio = 0.6181F,
                topRatio = 0.1450F,
                arrowRatio = 0.3623F,
                subText = successTransactionRate,
                subColor = Color.parseColor(AbTestConfig.instance.highlightColor),
                subOffset = 1
            )
        )

        iconView.setBarrages(barrages)
    }

    private fun bindRefuseNumBarrages(iconView: BarrageNetImageView, compareData: PkFailedReason.CompareDriverData) {
        // Only the failed driver's refusal count is shown, and a null count returns before any
        // barrage is set.
        val failedRefuseNum = compareData.failedRefuseNum ?: return

        val failedRefuse = if (failedRefuseNum.endsWith("}")) TextUtil.applyEnclosedInBracketsStyle(failedRefuseNum) else null
        val failedRefuseNumber = failedRefuseNum.replace("{", "").replace("}", "")

        // A single label with no arrow, placed at half the image width, with its sub-text in the
        // red color resource instead of the highlight color.
        val barrages = mutableListOf(
            BarrageText(
                text = failedRefuseNumber,
                color = R.color.color_666666.getColorSafe(),
                fontSize = barrageIconTextSizePx,
                hasArrow = false,
                leftRatio = 0.5000F,
                topRatio = 0.1083F,
                arrowRatio = 0.3449F,
                subText = failedRefuse,
                subColor = R.color.color_ff3636.getColorSafe(),
                subOffset = 1
            )
        )

        iconView.setBarrages(barrages)
    }

    /**
     * Each value is compared against reasonType / 10, not against the full reasonType.
     */
    companion object {
        /** 距离较远 */
        private const val REASON_TYPE_DISTANCE_FAR = 1;
        /** 周转率低 */
        private const val REASON_TYPE_TRANSACTION_RATE_LOW = 3;
        /** 拒绝数多 */
        private const val REASON_TYPE_REFUSE_MANY = 4;
        /** 手速慢 */
        private const val REASON_TYPE_HAND_SPEED_SLOW = 2;
    }

}
