/*
 * Shows a guide dialog that offers password-free payment alongside direct payment, filled from a
 * SignGuideModel. The host must call setData before the view is built, because initView reads the
 * lateinit model. initView fills the texts with fallbacks, loads images through Glide, and picks
 * the button background and logo by payChannel. Its click handlers report mode 1 or 2 to the
 * callback, and each close, bubble, confirm and direct-pay interaction also sends a tracking
 * event.
 */
package com.kf.universal.base.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.setTextIfNotEmpty
import com.kf.universal.pay.onecar.util.setTextOrDefault
import com.kf.universal.pay.onecar.util.setTextWithPredicate
import com.kf.universal.pay.sdk.method.model.SignGuideModel
import jv.BaseDialogFragment

class WithoutCodeGuideDialog : BaseDialogFragment() {
    /**
     * Read throughout initView, so calling setData later makes the first access throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSignGuideModel: SignGuideModel
    /**
     * Caller-supplied direct-pay label, which takes priority over the model's own text.
     */
    private var mDirectPayText: String? = null
    /**
     * Null until setData runs, and until then clicks only send tracking events.
     */
    private var mCallback: PaymentModeCallback? = null

    interface PaymentModeCallback {
        /**
         * 选择支付方式
         * @param payMode 1:免密支付  2:直接支付
         */
        fun onPayModeSelected(payMode: Int)

        companion object {
            const val WithoutCodeMode = 1 //免密支付模式
            const val DirectMode = 2 //直接支付
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_withoutcode_guide

    override fun initView() {
        mRootView.findViewById<TextView>(R.id.dialog_title).setTextIfNotEmpty(mSignGuideModel.title())
        mRootView.findViewById<TextView>(R.id.dialog_subtitle).setTextIfNotEmpty(mSignGuideModel.subtitle())

        mRootView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
            sendOmegaEvent("kf_pay_end_pay_close_ck", mSignGuideModel)
        }

        mRootView.findViewById<TextView>(R.id.dialog_bubble).setTextWithPredicate(mSignGuideModel.bubbleText()) { _, _ ->
            sendOmegaEvent("kf_pay_end_pay_bubble_sw", mSignGuideModel)
            false
        }

        loadImage(mRootView.findViewById<ImageView>(R.id.dialog_img), mSignGuideModel.imageUrl(), R.drawable.universal_img_withoutcode_dialog)

        mRootView.findViewById<TextView>(R.id.dialog_btn_text).setTextOrDefault(mSignGuideModel.buttonText(), "先乘后付（下车自动扣费）")
        val logo = mRootView.findViewById<ImageView>(R.id.dialog_logo)
        val imgBg = mRootView.findViewById<View>(R.id.dialog_btn_bg)
        // 根据payChannel渲染不同的logo
        when (mSignGuideModel.payChannel) {
            134 -> { //支付宝
                imgBg.setBackgroundResource(R.drawable.universal_btn_bg_ali)
                loadImage(logo, mSignGuideModel.logoUrl(), R.drawable.universal_ic_zhifubao)
            }
            194 -> { //微信
                imgBg.setBackgroundResource(R.drawable.universal_btn_bg_wechat)
                loadImage(logo, mSignGuideModel.logoUrl(), R.drawable.universal_ic_wechat)
            }
            else -> {
                imgBg.setBackgroundResource(R.drawable.universal_btn_bg_pig)
                // A placeholder of 0 gives no fallback drawable, so the logo stays empty if the
                // URL is missing or fails.
                loadImage(logo, mSignGuideModel.logoUrl(), 0)
            }
        }
        // Unlike the direct-pay button, this click leaves the dialog open.
        imgBg.setOnClickListener {
            mCallback?.onPayModeSelected(PaymentModeCallback.WithoutCodeMode)
            sendOmegaEvent("kf_pay_end_pay_confirm_ck", mSignGuideModel)
        }

        mRootView.findViewById<TextView>(R.id.dialog_btn_direct).apply {
            // setTextIfNotEmpty reports whether it applied the text. For example, a null or empty
            // mDirectPayText falls through to the model's directPayText, and then to "直接支付" if
            // that is also empty.
            if (!setTextIfNotEmpty(mDirectPayText)) {//判断是否使用过业务方传递的文案
                setTextOrDefault(mSignGuideModel.directPayText(), "直接支付")
            }
            setOnClickListener {
                mCallback?.onPayModeSelected(PaymentModeCallback.DirectMode)
                dismiss()
                sendOmegaEvent("kf_pay_end_pay_refuse_ck", mSignGuideModel)
            }
        }
    }

    private fun loadImage(logo: ImageView, url: String?, @DrawableRes placeholder: Int) {
        // When the fragment has no context, for example after it is detached, the image is simply
        // not loaded.
        context?.let {
            // The same drawable serves as placeholder and error image, so a null URL or a failed
            // load both show the fallback.
            Glide.with(it).load(url).placeholder(placeholder).error(placeholder).into(logo)
        }
    }

    fun setData(signGuideModel: SignGuideModel, directPayText: String?, callback: PaymentModeCallback) {
        this.mSignGuideModel = signGuideModel
        this.mDirectPayText = directPayText
        this.mCallback = callback
    }

    /**
     * Builds a fresh map for each event, always carrying the model's isAllowance and payChannel.
     */
    private fun sendOmegaEvent(eventId: String, model: SignGuideModel) {
        val params = HashMap<String, Any>()
        params["is_allowance"] = model.isAllowance
        params["pay_channel"] = model.payChannel
        OmegaUtils.trackEvent(eventId, params)
    }
}
