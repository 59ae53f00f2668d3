/*
 * Shows one fee-explanation row from an ExplainInfo, and hides the whole view when there is no
 * info or its text is blank. bind picks one of two looks by action type. The explain type gives
 * centered, highlighted text. Any other type gives an icon, text and arrow row, with the text
 * placed between the icon and the arrow by RelativeLayout rules. Each visible bind reports a show
 * event. When a url is present, a tap passes that url to the caller's listener and then reports a
 * click event.
 */
package com.kf.universal.pay.onecar.view.kf

import androidx.annotation.Keep

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.onecar.util.getColorSafe
import com.kf.universal.pay.onecar.util.highLight
import com.kf.universal.pay.onecar.util.loadUrlImageOnly
import com.kf.universal.pay.sdk.method.model.ActionType
import com.kf.universal.pay.sdk.method.model.PayBillDetail.ExplainInfo

class KfPaymentExplainView @Keep @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflating with this view as root attaches the layout's children here, so the lookups below
     * search inside this view.
     */
    private val mView = LayoutInflater.from(context).inflate(R.layout.kf_payment_explain_view, this)
    private val ivIcon = mView.findViewById<ImageView>(R.id.payment_explain_icon)
    private val tvDesc = mView.findViewById<TextView>(R.id.payment_explain_text)
    private val ivMore = mView.findViewById<ImageView>(R.id.payment_explain_more)

    init {
        orientation = VERTICAL
    }

    /**
     * The url is the only gate for clicks: a row without a url is never clickable, whatever its
     * type.
     */
    fun bind(explainInfo: ExplainInfo?, clickListener: (String) -> Unit) {
        if (explainInfo == null || explainInfo.text.isNullOrBlank()) {
            visibility = View.GONE
        } else {
            val info = explainInfo
            visibility = View.VISIBLE
            // This fires on every bind with text, so rebinding the same info reports the show
            // event again.
            reportFeeWarningShow(info.text, info.scene)
            // These resets undo state left by an earlier bind, such as a question icon from an
            // explain row that is rebound as a plain row.
            tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            setOnClickListener(null)
            // Needed because setOnClickListener marks the view clickable even when given null.
            isClickable = false
            if (info.type == ActionType.ACTION_TYPE_EXPLAIN) {
                // Explain style: centered highlighted text, no icon and no arrow
                tvDesc.text = info.text
                tvDesc.highLight(info.text, getColorSafe(context, R.color.color_FF00AA))
                (tvDesc.layoutParams as? RelativeLayout.LayoutParams)?.also { layoutParams ->
                    layoutParams.removeRule(RelativeLayout.START_OF)
                    layoutParams.removeRule(RelativeLayout.END_OF)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                if (!info.url.isNullOrBlank()) {
                    // The trailing question icon appears only when there is a url to open.
                    tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_fee_question, 0)
                    tvDesc.compoundDrawablePadding = 4.dpToPx()
                    setOnClickListener { handleExplainClick(clickListener, info) }
                }
                ivIcon.visibility = View.GONE
                ivMore.visibility = View.GONE
            } else {
                if (!info.iconUrl.isNullOrBlank()) {
                    loadUrlImageOnly(context, info.iconUrl, ivIcon)
                    ivIcon.visibility = View.VISIBLE
                } else {
                    ivIcon.visibility = View.GONE
                }
                tvDesc.text = info.text
                (tvDesc.layoutParams as? RelativeLayout.LayoutParams)?.also { layoutParams ->
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    layoutParams.addRule(RelativeLayout.START_OF, R.id.payment_explain_more)
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.payment_explain_icon)
                }
                if (!info.url.isNullOrBlank()) {
                    ivMore.visibility = View.VISIBLE
                    setOnClickListener { handleExplainClick(clickListener, info) }
                } else {
                    ivMore.visibility = View.GONE
                }
            }
        }
    }

    private fun handleExplainClick(clickListener: (String) -> Unit, explainInfo: ExplainInfo) {
        // The url is always non-blank here, because both callers set this listener only after
        // checking it.
        clickListener.invoke(explainInfo.url)
        OmegaUtils.trackEvent(
                "kf_pay_feewarning_ck",
                mapOf(
                        "fee_tip_type" to explainInfo.text,
                        "scene" to explainInfo.scene
                )
        )
    }

    private fun reportFeeWarningShow(content: String, scene: Int) {
        OmegaUtils.trackEvent(
                "kf_pay_feewarning_sw",
                mapOf(
                        "fee_tip_type" to content,
                        "scene" to scene
                )
        )
    }
}
