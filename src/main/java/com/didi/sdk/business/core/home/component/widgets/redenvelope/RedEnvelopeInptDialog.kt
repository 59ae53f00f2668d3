/*
 * Shows a full-screen red envelope dialog built from the InterceptData held in data, which must be
 * set before the view is created because update copies it into the views only once. The dialog
 * observes the host activity's lifecycle and closes itself when the activity pauses. Continue only
 * dismisses. Cancel first reports through the data's btnClickCallback and then dismisses. Each
 * click on a TextView is also tracked with its text.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.PopSourceConfig
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.widgets.BaseDialogFragment
import com.didi.sdk.tools.widgets.NetImageView

class RedEnvelopeInptDialog : BaseDialogFragment(), View.OnClickListener, LifecycleObserver {

    /**
     * Read only in update and onClick; assigning it after onCreateView does not refresh the views,
     * and leaving it null shows the raw layout with no click listeners attached.
     */
    var data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData? = null

    private var mNivTopImage: NetImageView? = null
    private var mNivRedEnvelopeIcon: NetImageView? = null
    private var mTvTitle: TextView? = null
    private var mTvPriceTv: TextView? = null
    private var mTvContinueTv: TextView? = null
    private var mTvCancelTv: TextView? = null
    private var mTvPopupSource : TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.HHHomeFullDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.hh_home_red_envelope_inpt_layout, container)
        initView(view)
        // Registered here and removed in onDestroyView, so pause events reach the dialog only
        // while its view exists.
        activity?.lifecycle?.addObserver(this)
        return view
    }

    override fun onDestroyView() {
        activity?.lifecycle?.removeObserver(this)
        super.onDestroyView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        this.dismiss()
    }

    private fun initView(view: View) {
        // Without a context the view fields stay null and update is skipped, so every later safe
        // call on them does nothing.
        if (context == null) {
            return
        }

        mNivTopImage = view.findViewById(R.id.niv_top_image)
        mNivRedEnvelopeIcon = view.findViewById(R.id.niv_red_envelope_icon)
        mTvTitle = view.findViewById(R.id.tv_red_envelope_title)
        mTvPriceTv = view.findViewById(R.id.tv_red_envelope_price)
        mTvContinueTv = view.findViewById(R.id.tv_continue_btn)
        mTvCancelTv = view.findViewById(R.id.tv_cancel_btn)
        mTvPopupSource = view.findViewById(R.id.tv_popup_source)

        update()
    }

    private fun update() {
        data?.let {
            mNivTopImage?.load(it.top_image_url)
            mNivRedEnvelopeIcon?.load(it.red_envelopes_image_url)
            mTvTitle?.text = it.title
            val separator = ResourceUtil.getString(R.string.yuan)
            // Strips every occurrence of the yuan string from the amount before formatting, so an
            // amount of "5" followed by that string becomes "5".
            val priceText  = it.amount.replace(separator, "")
            mTvPriceTv?.text = priceText.formatAmount(separator)
            mTvContinueTv?.text = it.button_continue
            mTvCancelTv?.text = it.button_cancel
            mTvContinueTv?.setOnClickListener(this)
            mTvCancelTv?.setOnClickListener(this)
            // A zxActMainPart that is not a String is passed as null; an empty resolved source
            // hides the label.
            val popupSource = PopSourceConfig.resolveSource(it.zxActMainPart as? String)
            if(popupSource.isEmpty()) {
                mTvPopupSource?.visibility = View.GONE
            } else {
                mTvPopupSource?.visibility = View.VISIBLE
                mTvPopupSource?.text = popupSource
            }
            // Runs on every update, so the show event is tracked once per view creation.
            HomeTrackUtil.trackRewardShow(it.is_reward)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            val windowParams = window?.attributes
            // Applied in onStart rather than onCreate so that the dialog window already exists; -1
            // in setLayout is MATCH_PARENT for both sizes.
            windowParams?.dimAmount = 0.4f
            windowParams?.apply { flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND }
            window?.attributes = windowParams
            window?.setBackgroundDrawable(ColorDrawable(0))
            window?.setLayout(-1, -1)
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_continue_btn -> {
                this.dismiss()
            }

            R.id.tv_cancel_btn -> {
                // Only the cancel button calls the callback, with arguments 2, 0 and null.
                data?.btnClickCallback?.onClick(2,0,null)
                this.dismiss()
            }
        }
        // Runs after the dismiss calls and for any TextView; is_reward falls back to 0 when data
        // is null.
        v?.let {
            if(v is TextView){
                HomeTrackUtil.trackClick(data?.is_reward?:0, v.text.toString())
            }
        }

    }
}
