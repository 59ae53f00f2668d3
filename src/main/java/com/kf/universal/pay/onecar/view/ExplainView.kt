/*
 * Shows one fee explanation strip in a payment view, with its content taken from a
 * UniversalViewModel. setData clears the strip, then uses the first source with non-blank text: an
 * explain action, then the plain price explanation, then the over-price info. The chosen show
 * method sets highlighted text, and when a link exists it also sets a background and a click
 * handler. It then logs a display event tagged with the model's scene. Clicks call the callback
 * stored by setOnH5ClickListener, which is read at click time, so it may be set before or after
 * setData.
 */
package com.kf.universal.pay.onecar.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.DisplayUtil
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.ActionType
import com.kf.universal.pay.sdk.method.model.PayBillDetail

/**
 *
 * @description 费用和金额等展示区域
 *
 */
class ExplainView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as root attaches the layout to this LinearLayout and returns this, so
     * mView is the whole view; its visibility, background and clicks affect everything.
     */
    private val mView =
        LayoutInflater.from(context).inflate(R.layout.universal_item_explain_view, this)
    private val mFeeExplainIconPrefix: ImageView =
        mView.findViewById(R.id.universal_explain_icon_prefix)
    private val mFeeExplainIconSuffix: ImageView =
        mView.findViewById(R.id.universal_explain_icon_suffix)
    private val mFeeContent: TextView = mView.findViewById(R.id.universal_explain_content)

    /**
     * Stays -1 until the first setData, and is sent as the scene of each display event.
     */
    private var mScene = -1

    /**
     * Shows the prefix icon with a 10dp right margin; if the download fails, Glide puts in the
     * local fee drawable.
     */
    private fun loadFeeExplainIcon(iconUrl: String?) {
        if (!iconUrl.isNullOrBlank()) {
            mFeeExplainIconPrefix.visibility = View.VISIBLE
            val marginLayoutParams =
                mFeeExplainIconPrefix.layoutParams as? ViewGroup.MarginLayoutParams
            marginLayoutParams?.rightMargin =
                DisplayUtil.dip2px(context, 10.0f)
            Glide.with(context).load(iconUrl).error(R.drawable.universal_fee_down_feel)
                .into(mFeeExplainIconPrefix)
        }
    }

    private var onH5ClickListener: ((url: String, text: String) -> Unit)? =
        null

    /**
     * 发埋点：费用提示展示
     */
    private fun reportWarning(content: String) {
        // Each shown explanation logs one event with its text and the current scene.
        val params = mutableMapOf<String, Any>()
        params["fee_tip_type"] = content
        params["scene"] = mScene
        OmegaUtils.trackEvent("kf_pay_feewarning_sw", params)
    }


    // 超价说明
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showOverPriceExplain(overPriceExplain: PayBillDetail.ExplainInfo) {
        mView.visibility = View.VISIBLE
        mFeeContent.text = HighlightUtil.highLight(overPriceExplain.text)
        // With a link, the over-price style uses the suffix icon, whereas showExplain uses the
        // prefix icon.
        if (!overPriceExplain.url.isNullOrBlank()) {
            mFeeExplainIconSuffix.visibility = View.VISIBLE
            mView.background =
                mView.resources.getDrawable(R.drawable.universal_over_pay_explain_bg, null)
            mView.setOnClickListener {
                onH5ClickListener?.invoke(
                    overPriceExplain.url, overPriceExplain.text
                )
            }
        }
        reportWarning(overPriceExplain.text)
    }

    // 说明
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showExplain(text: String, url: String?) {
        mView.visibility = View.VISIBLE
        mFeeContent.text = HighlightUtil.highLight(text)
        // Without a link, only the text shows: no icon, no background and no click handler.
        if (!url.isNullOrBlank()) {
            mFeeExplainIconPrefix.visibility = View.VISIBLE
            mView.background =
                mView.resources.getDrawable(R.drawable.universal_bg_pay_fee_explain_h5, null)
            mView.setOnClickListener { onH5ClickListener?.invoke(url, text) }
        }
        reportWarning(text)
    }


    fun setData(model: UniversalViewModel) {
        // Hidden first so a model with no explain text leaves the area gone. Background, click
        // listener and icon visibility set by an earlier call are reset here too.
        mView.visibility = View.GONE
        mView.background = null
        mView.setOnClickListener(null)
        // setOnClickListener makes the view clickable even when given null, so clickable is
        // cleared afterwards.
        mView.isClickable = false
        mFeeExplainIconPrefix.visibility = View.GONE
        mFeeExplainIconSuffix.visibility = View.GONE
        mScene = model.scene
        // Only the first explain-type action counts; later ones are ignored.
        val explainAction = model.actionTypes.firstOrNull {
            it.type == ActionType.ACTION_TYPE_EXPLAIN
        }
        val actionName = explainAction?.name
        // An action with a blank name falls through, e.g. name "" with priceExplain "Fee info"
        // shows "Fee info".
        if (explainAction != null && !actionName.isNullOrBlank()) {
            showExplain(actionName, explainAction.url)
            return
        }
        val priceExplain = model.priceExplain
        if (!priceExplain.isNullOrBlank()) {
            showExplain(priceExplain, model.priceExplainUrl)
            return
        }
        val overPriceExplain = model.priceExplainInfo
        // This branch does not return, so the icon step below still runs after the over-price
        // text.
        if (overPriceExplain != null && !overPriceExplain.text.isNullOrBlank()) {
            showOverPriceExplain(overPriceExplain)
        }
        val iconUrl = model.iconUrl
        // Reached only when neither explain branch above returned.
        if (iconUrl.isNullOrBlank().not()) {
            loadFeeExplainIcon(iconUrl)
        }
    }

    fun setOnH5ClickListener(listener: (url: String, text: String?) -> Unit) {
        onH5ClickListener = listener
    }
}
