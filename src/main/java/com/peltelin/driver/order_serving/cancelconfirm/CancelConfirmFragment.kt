/*
 * Shows the driver a confirmation page before an order is cancelled, built from a JSON payload in
 * the fragment arguments. onCreateContentView binds the views, registers a broadcast receiver that
 * forwards order events to the presenter, then parses the arguments; if the payload, its parsed
 * reassign info or the order id is missing, the page closes itself. The content area is filled by
 * an H5 fragment when the toggle allows it and a URL is set, otherwise by a native layout, with
 * native as the fallback if the H5 route throws. The payload is cached for the page's lifetime and
 * cleared, along with dialogs and the receiver, in onDestroyContentView.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.api.PageRequest
import com.didi.sdk.business.view.base.BaseFragment
import com.didi.sdk.business.view.titlebar.TitleBarInTrip
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView
import com.peltelin.driver.util.SettingLogger
import com.peltelin.driver.util.TrackEventUtil

/**
 * Also serves as the click listener for the native cancel-rule row, whose tag carries the link to
 * open.
 */
class CancelConfirmFragment : BaseFragment<CancelConfirmPresenter>(), View.OnClickListener {

    private lateinit var titleBar: TitleBarInTrip
    private lateinit var flContentContainer: FrameLayout
    private lateinit var bottomBtns: BottomButtonsView

    /**
     * Set only after every argument check in parseArguments passes; the right bottom button passes
     * it to presenter.cancelOrder.
     */
    private var oid: String? = null
    /**
     * Raw params_data JSON, kept alongside the copy saved to CancelPageCurrentCache.
     */
    private var preReassignInfoJson: String? = null

    //H5降级相关API
    private val h5PageToggle by lazy(CancelConfirmFragmentMH5PageToggleClosure2)
    /**
     * Empty string when the experiment has no d_cancel_confirm_url param, which shouldRenderH5
     * treats as having no H5 page.
     */
    private val h5PageUrl by lazy { h5PageToggle.getExperiment().getParam("d_cancel_confirm_url", "") }

    private val mLayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Must run before parseArguments, since the title bar and button setup there use these
     * lateinit views.
     */
    private fun initView(root: View) {
        titleBar = root.findViewById(R.id.titlebar)
        titleBar.setTitle(R.string.hh_main_cancel_order)
        titleBar.setOnBackClickListener { finish() }
        flContentContainer = root.findViewById(R.id.fl_content_container)
        bottomBtns = root.findViewById(R.id.bottom_btns)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.hh_main_layout_cancel_confirm, null)
        initView(view)
        // Registered before parsing, so it is active even if parsing then finishes the page;
        // onDestroyContentView unregisters it.
        registerReceiver()

        parseArguments()

        return view
    }

    override fun onDestroyContentView() {
        // Undoes what onCreateContentView set up: the cached payload, any open dialogs and the
        // receiver.
        CancelPageCurrentCache.clear()
        clearCancelState()
        unregisterReceiver()
        super.onDestroyContentView()
    }

    private fun parseArguments() {
        // Each of the three checks below calls finish() and returns, so nothing is drawn when
        // params_data is blank, when it does not parse to reassign info, or when params_oid is
        // missing or empty.
        val paramsData = arguments?.getString("params_data")?.takeIf { !TextUtil.isEmptyText(it) } ?: run {
            finish()
            return
        }

        val reassignInfo = PreCancelInfoResponse.CancelInfo.parseReassignInfo(paramsData) ?: run {
            finish()
            return
        }

        val oid = arguments?.getString("params_oid")?.takeIf { it.isNotEmpty() } ?: run {
            finish()
            return
        }

        this.oid = oid

        this.preReassignInfoJson = paramsData
        CancelPageCurrentCache.save(paramsData)

        // The first flag is true when a retention message is present.
        TrackEventUtil.trackBeforeCancelPageShow(!TextUtil.isEmptyText(reassignInfo.getRetentionMsg()), reassignInfo.isNewVersion, oid)

        // Button texts come from the first two server buttons, each falling back to the default
        // return or confirm string when missing or empty; e.g. a single button "Keep" gives Keep
        // on the left and the default confirm text on the right. A null or empty list uses both
        // defaults.
        reassignInfo.buttons?.takeIf { it.isNotEmpty() }?.let {
            setBottomButtons(
                reassignInfo,
                it.getOrNull(0)?.text?.takeIf { it.isNotEmpty() } ?: getString(R.string.hh_main_cancel_btn_return),
                it.getOrNull(1)?.text?.takeIf { it.isNotEmpty() } ?: getString(R.string.hh_main_cancel_btn_confirm)
            )
        } ?: setBottomButtons(
            reassignInfo,
            getString(R.string.hh_main_cancel_btn_return),
            getString(R.string.hh_main_cancel_btn_confirm)
        )

        setReassignRuleTopRight(reassignInfo.reassignRuleTopRight)

        // H5 and native content are chosen exclusively here; renderH5Content switches to native
        // only if it throws.
        if (shouldRenderH5()) {
            renderH5Content(reassignInfo)
        } else {
            renderNativeContent(reassignInfo)
        }
    }

    fun clearCancelState() {
        DialogManager.getInstance().dismissAll(activity)
    }

    /**
     * True only when the toggle allows H5 and the configured URL is not empty.
     */
    private fun shouldRenderH5() = h5PageToggle.allow() &&  !TextUtil.isEmptyText(h5PageUrl)

    private fun registerReceiver() {
        BroadcastUtil.registerReceiver(receiver, IntentFilter().apply {
            addAction("action_order_canceled_by_driver")
            addAction("action_order_cancel_by_passenger")
            addAction("action_show_order_safety_tips")
            addAction("action_destination_modified_by_passenger")
            addAction("action_request_modify_destination")
            addAction("action_serial_view_show")
            addAction("action_departure_modified_by_passenger")
        })
    }

    private fun unregisterReceiver() {
        BroadcastUtil.unregisterReceiver(receiver)
    }

    /**
     * When hosted by CancelConfirmActivity the whole activity closes; otherwise the fragment is
     * handed to SettingLogger.removeFragment.
     */
    fun finish() {
        if (activity is CancelConfirmActivity) {
            activity?.finish()
        } else {
            SettingLogger.getInstance().removeFragment(this)
        }
    }

    override fun createPresenter(): CancelConfirmPresenter {
        return CancelConfirmPresenter(activity, arguments)
    }

    /**
     * Forwards every matching broadcast unchanged to the presenter; what each action does is
     * decided by handleIntent.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            presenter?.handleIntent(intent)
        }
    }

    //region UI

    private fun renderH5Content(reassignInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
        // commitAllowingStateLoss lets the replace run even after the host state was saved, at the
        // cost that it may not be restored.
        try {
            val fragment: Fragment = PageRouter.getInstance().createH5Fragment(h5PageUrl)
            childFragmentManager.beginTransaction().replace(
                R.id.fl_content_container,
                fragment,
                fragment.javaClass.canonicalName
            ).commitAllowingStateLoss()
        } catch (e: Exception) {
            // Any exception from creating or committing the H5 fragment falls through to the
            // native layout.
            AppLogger.getLogger().info("CancelConfirmFragment renderH5 fail, render native view. e = $e")
            renderNativeContent(reassignInfo)
        }
    }

    private fun renderNativeContent(reassignInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
        // Returns without drawing when there is no context or the content view is already
        // destroyed.
        if (context == null || isContentViewDestroyed()) return
        val reassignTopView = mLayoutInflater.inflate(R.layout.hh_main_view_order_cancel_confirm_content_native, null)
        flContentContainer.addView(reassignTopView)

        val ivReassignIcon = reassignTopView.findViewById<NetImageView>(R.id.iv_reassign_icon)
        val tvReassignTitle = reassignTopView.findViewById<KfTextView>(R.id.tv_reassign_title)
        val tvReassignTip = reassignTopView.findViewById<KfTextView>(R.id.tv_retention_msg)
        val llReassignExplain = reassignTopView.findViewById<LinearLayout>(R.id.ll_reassign_explain)
        val llCancelRule = reassignTopView.findViewById<LinearLayout>(R.id.ll_cancel_rule)
        val ivCancelRuleLeft = reassignTopView.findViewById<NetImageView>(R.id.iv_cancel_rule_icon)
        val tvCancelRule = reassignTopView.findViewById<KfTextView>(R.id.tv_cancel_rule)

        // onClick reads the link to open from this row's tag, which is set further down from
        // reassignRule.
        llCancelRule.setOnClickListener(this)

        ivReassignIcon.loadImage(
            reassignInfo.pageIcon,
            R.drawable.hh_main_ic_order_cancel_confirm_top_image
        )
        tvReassignTitle.text = reassignInfo.reassignTitle
        tvReassignTip.text =
            TextUtil.formatRichText(
                reassignInfo.getRetentionMsg(),
                AbTestConfig.getInstance().getRichTextStyle()
            )
        // Cleared before refilling so the explanation rows are rebuilt from the current list only.
        llReassignExplain.removeAllViews()
        reassignInfo.reassignExplainMsg?.forEach {
            // Made visible per item; when the list is null or empty the check after the loop hides
            // it instead.
            llReassignExplain.visibility = View.VISIBLE
            val itemView = mLayoutInflater.inflate(R.layout.hh_main_layout_cancel_confirm_txt, null)
            itemView.findViewById<TextView>(R.id.tv_explain_msg_item).text = TextUtil.formatRichText(
                it,
                AbTestConfig.getInstance().getRichTextStyle()
            )
            val llp = LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT
            )
            // Each explanation row gets a top margin of the _10_dp dimension.
            llp.setMargins(0, R.dimen._10_dp.getDimenPx(), 0, 0)
            itemView.layoutParams = llp
            llReassignExplain.addView(itemView)
        }

        if (reassignInfo.reassignExplainMsg.isNullOrEmpty()) {
            llReassignExplain.visibility = View.GONE
        }

        val rule = reassignInfo.reassignRule
        // The tag is set even when the row ends up hidden; a null link makes onClick skip
        // navigation.
        llCancelRule.tag = rule?.link
        // Shown only when a rule exists with a non-empty title; the icon falls back to the warning
        // drawable.
        if (rule != null && rule.title?.isNotEmpty() == true) {
            llCancelRule.visibility = View.VISIBLE
            ivCancelRuleLeft.loadImage(
                rule.icon,
                R.drawable.hh_main_ic_cancel_order_warn
            )
            tvCancelRule.text = rule.title
        } else {
            llCancelRule.visibility = View.GONE
        }
    }

    /**
     * Both click handlers log the button's text and whether a retention message exists before
     * acting.
     */
    private fun setBottomButtons(reassignInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo, text1: String, text2: String) {
        bottomBtns.setLeftBtn(text1) {
            TrackEventUtil.trackBeforeCancelPageButtonClick(!TextUtil.isEmptyText(reassignInfo.getRetentionMsg()), text1, reassignInfo.isNewVersion)
            finish()
        }
        bottomBtns.setRightBtn(text2) {
            TrackEventUtil.trackBeforeCancelPageButtonClick(!TextUtil.isEmptyText(reassignInfo.getRetentionMsg()), text2, reassignInfo.isNewVersion)
            // Uses the oid field, which parseArguments sets before it calls this method.
            presenter.cancelOrder(oid)
        }
    }

    private fun setReassignRuleTopRight(reassignRuleTopRight: PreCancelInfoResponse.CancelInfo.ReassignInfo.ReassignRuleTopRight?) {
        // The top-right entry appears only when a title is present; otherwise it is hidden.
        if (reassignRuleTopRight != null && !TextUtil.isEmptyText(reassignRuleTopRight.title)) {
            titleBar.setTitleRightVisible(true)
            titleBar.setTitleRight(reassignRuleTopRight.title)
            val linkUrl = reassignRuleTopRight.link
            titleBar.setOnRightClickListener {
                activity?.let { ctx ->
                    if (ActivityUtils.isInvalid(ctx) || TextUtil.isEmptyText(linkUrl)) return@setOnRightClickListener
                    PageRouter.getInstance().openPage(ctx, linkUrl,
                        PageRequest.Options.Builder().setMode(1).build())
                }
                TrackEventUtil.trackBeforeCancelPageRuleClick()
            }
        } else {
            titleBar.setTitleRightVisible(false)
        }
    }

    override fun onClick(v: View?) {
        // Only the cancel-rule row is handled; a tag that is not a String skips navigation but the
        // click is still tracked.
        if (v != null && v.id == R.id.ll_cancel_rule) {
            (v.tag as? String)?.let {
                PageRouter.getInstance().openPage(v.context, it,
                    PageRequest.Options.Builder().setMode(1).build())
            }
            TrackEventUtil.trackBeforeCancelPageRuleClick()
        }
    }

    //endregion

    companion object {
        /**
         * No arguments are set here; parseArguments requires params_data and params_oid, so
         * callers must supply them or the page closes right away.
         */
        @JvmStatic
        fun newInstance(): CancelConfirmFragment = CancelConfirmFragment()
    }
}
