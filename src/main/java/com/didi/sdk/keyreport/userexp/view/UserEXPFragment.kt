/*
 * Runs a bottom panel for an event vote, with comments, a quick-comment popup and Lottie feedback
 * animations, and acts as a BottomPopupWindowDialog so outside code can show, query and dismiss
 * it. onCreate marks the fragment open, parses the arguments into the fragment-scoped
 * UserEXPViewModel and registers the LiveData observers. onViewCreated copies the sources from the
 * activity-scoped UserEXPCommonViewModel and installs the key and touch handlers. It then calls
 * init, which binds the UserEXPContainer, builds the QuickUpdateView, loads data and shows the
 * panel. After that, view-model LiveData drives the handle* methods. Back key, outside touch and
 * closeSource all end in dismiss, which uses isFragmentOpen (true from onCreate until onDetach) to
 * decide whether to pop the back stack and notify the vote listener.
 */
package com.didi.sdk.keyreport.userexp.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.ReportTracker
import com.didi.sdk.keyreport.ui.widge.UglyToast
import com.didi.sdk.keyreport.ui.widge.VoteViewLayout
import com.didi.sdk.keyreport.ui.widge.VoteViews
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialogManager
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPCommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.QuickUpdateView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cr.EventVoteParams
import df0.PoiLog

/**
 * 用户参与式
 */
class UserEXPFragment : Fragment(), BottomPopupWindowDialog {
    /**
     * Scoped to this fragment and created lazily on first read, which at the latest is
     * parseArguments in onCreate.
     */
    private val mViewModel:UserEXPViewModel by lazy {
        ViewModelProvider(this).get(UserEXPViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity. It is
     * first read in onViewCreated, when the activity is attached, and onDestroy also calls its
     * onDestroy.
     */
    private val mCommonViewModel: UserEXPCommonViewModel by lazy {
        ViewModelProvider(activity as FragmentActivity)
            .get(UserEXPCommonViewModel::class.java)
    }

    /**
     * Read by dismiss, onPause and onResume. Once it is false, dismiss only clears the global
     * dialog flag and resets the container.
     */
    private var isFragmentOpen = false
    private var mPanelContainer:UserEXPContainer? = null
    private var quickUpdateView:QuickUpdateView? = null
    /**
     * Mirrors the view model's groupId LiveData through handleGroupId and starts as an empty
     * string.
     */
    var groupId:String? = ""


    /**
     * Observers use the fragment itself as lifecycle owner, so they deliver only between onStart
     * and onStop and are removed on destroy. By then the view exists for the handlers that call
     * requireView.
     */
    private fun observeAll() {
        observeCloseSource()
        observeVote()
        observeEntry()
        observeConfig()
        observeGroupId()
        observeVoteVisibility()
    }

    private fun observeEntry() {
        mViewModel.commentEntry().observe(this, Observer {
            handleCommentEntry(it)
        })
    }

    private fun observeConfig() {
        mViewModel.commentConfig().observe(this, Observer {
            handleCommentConfig(it)
        })
    }

    private fun observeGroupId() {
        mViewModel.groupId().observe(this, Observer {
            handleGroupId(it)
        })
    }

    private fun observeVoteVisibility() {
        mViewModel.voteVisibility().observe(this, Observer {
            handleVoteVisibility(it)
        })
    }

    private fun observeVote() {
        mViewModel.voteDetail().observe(this, Observer {
            handleVoteDetail(it)
        })
    }

    private fun observeCloseSource() {
        mViewModel.closeSource().observe(this, Observer {
            handleCloseSource(it)
        })
    }

    /**
     * A null value or any value other than GONE takes the showing branch. Example: VISIBLE with
     * isAutoClose true and an entry holding two barrage items collapses the panel, shows the
     * auto-close button and the barrage view, then sets the vote layout VISIBLE. GONE makes the
     * button INVISIBLE, so it keeps its space, and removes the barrage view.
     */
    private fun handleVoteVisibility(integer:Int?) {

        if (integer == null || integer != View.GONE) {
            // Posted so the collapse runs on the container's next message, after the current
            // layout work.
            mPanelContainer?.post {
                mPanelContainer?.collapsePanel()
            }

            val voteParams = mViewModel.eventVoteParams()

            if (voteParams?.isAutoClose == true) {
                mPanelContainer?.setAutoCloseBtnVisibility(View.VISIBLE)
            }

            mViewModel.commentEntry().value?.let {
                if (!it.barrageList().isNullOrEmpty()) {
                    mPanelContainer?.setBarrageViewVisibility(View.VISIBLE)
                }
            }
        } else {
            mPanelContainer?.setAutoCloseBtnVisibility(View.INVISIBLE)
            mPanelContainer?.setBarrageViewVisibility(View.GONE)
        }

        // The vote layout's visibility is copied only once a vote detail exists; before that it
        // stays as handleVoteDetail or the layout left it.
        if (mViewModel.voteDetail().value != null) {
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).apply {
                this.visibility = integer!!
            }
        }
    }

    /**
     * Close requests raised inside the view model end here; the source string is used only in the
     * log line.
     */
    private fun handleCloseSource(source:String) {
        dismissBySource(source)
    }

    /**
     * A null config is ignored. The tip is looked up by the formatted event type; with no params,
     * the string template yields "null" before formatting.
     */
    private fun handleCommentConfig(config:ExpCommentConfig?) {
        config ?: return

        val key = quickUpdateView?.getTip(
            CommonUtil.formatKey("${mViewModel.eventVoteParams()?.type}")
        )

        // An empty or null tip binds the default config's title instead of the received one, and
        // the tip itself is passed along either way.
        if(TextUtils.isEmpty(key)){
            quickUpdateView?.apply {
                bindText(mViewModel.defaultCommentConfig().title(), key)
            }
        }else{
            quickUpdateView?.apply {
                bindText(config.title(), key)
            }
        }
    }

    /**
     * A null entry empties the comment list; otherwise the entry and its barrage list are handed
     * to the container together.
     */
    private fun handleCommentEntry(entry:ExpCommentEntry?) {
        if (entry == null) {
            mPanelContainer?.clearComments()
        } else {
            mPanelContainer?.showComments(entry, entry.barrageList())
        }
    }

    private fun handleGroupId(groupId:String?) {
        this.groupId = groupId
    }

    /**
     * A null detail clears the container and hides the vote layout. A non-null one is shown, and
     * then the peek height is recomputed from the vote layout.
     */
    private fun handleVoteDetail(detail:EventVoteDetail?) {
        if (detail == null) {
            mPanelContainer?.clearVoteDetail()

            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).apply {
                this.visibility = View.GONE
            }
        } else {
            mPanelContainer?.showVoteDetail(detail)
            updatePanelPeekHeight()
        }
    }

    private fun updatePanelPeekHeight() {
        mPanelContainer?.setPanelPeekHeight(
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout))
    }

    /**
     * The title is the clicked view's text when it is a TextView, otherwise empty. The popup
     * closes and both animations are reset to INVISIBLE first, so at most one plays. Example: type
     * "boast" plays the boast animation, "help" plays none, and any other type plays the update
     * animation.
     */
    private fun onEntryClicked(view:View, index:Int) {
        var title = ""
        if (view is TextView) {
            title = view.text.toString()
        }
        mViewModel.onEntrySelected(title)

        quickUpdateView?.hide()

        // Every entry view must carry a String tag under fl_item_type; a missing tag or one of
        // another type makes this cast throw.
        val type = view.getTag(R.id.fl_item_type) as String

        requireView().findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).visibility =
            View.INVISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).visibility =
            View.INVISIBLE

        // "help" entries play no animation
        if ("help" != type) {
            if ("boast" == type) {
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).visibility =
                    View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav)
                    .playAnimation()
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).visibility =
                    View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_update_lav)
                    .playAnimation()
            }
        }
    }

    private fun onQuickCommitClick(view:View) {
        // A missing extendData or speed listener counts as speed 0. A speed above 20 shows the
        // warning toast and returns before the popup opens or anything is tracked.
        if ((mViewModel.extendData()?.updateSpeedListener?.getSpeed() ?: 0) > 20) {
            UglyToast.show(context, "当前车速较快，请勿分心驾驶", true)
            return
        }
        quickUpdateView?.show()
        val params = mViewModel.trackParams()
        // Tags this tracking event as function_type "3" in the map returned by trackParams before
        // sending it.
        params["function_type"] = "3"
        ReportTracker.track(params)
    }

    private fun onBackClick(view:View) {
        // Posted so the collapse runs after the click dispatch has finished.
        view.post { collapseAndHide() }
    }

    /**
     * These are the same three steps the back key takes when the bottom sheet is expanded.
     */
    private fun collapseAndHide() {
        quickUpdateView?.hide()
        mPanelContainer?.collapsePanel()
        mViewModel.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }


    /**
     * 页面触摸时触发
     */
    private fun onTouchDismiss(view:View, event:MotionEvent): Boolean {
        // Only ACTION_DOWN dismisses. Returning true for every event consumes the whole gesture,
        // so its later events stay with this view.
        if (event.action == MotionEvent.ACTION_DOWN) {
            dismissBySource("onTouch")
        }
        view.performClick()
        return true
    }

    /**
     * The title is made bold in both modes. The commit layout background changes only when quick
     * comment is supported, and the container is told the mode last so it can restyle its own
     * views.
     */
    private fun applyNightMode(isNightMode: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_user_exp_title).paint.isFakeBoldText = true
        if (isNightMode) {
            setCommitLayoutBackground(Color.parseColor("#091421"))
            requireView().findViewById<View>(R.id.line_user_exp_line).
                setBackgroundColor(Color.parseColor("#0D1C2E"))
            requireView().findViewById<TextView>(R.id.tv_commit_tv)
                .setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape_night)
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).
                setBackgroundColor(Color.parseColor("#091421"))
            requireView().findViewById<RelativeLayout>(R.id.title_bar)?.
            setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg_night)
            requireView().findViewById<TextView>(R.id.tv_user_exp_title)?.setTextColor(Color.parseColor("#AEB6BE"))
            requireView().findViewById<ImageView>(R.id.iv_user_exp_back)?.setImageResource(R.drawable.report_user_exp_back_night)

        } else {
            setCommitLayoutBackground(Color.WHITE)
            requireView().findViewById<View>(R.id.line_user_exp_line).
                setBackgroundColor(Color.parseColor("#EBEBEB"))
            requireView().findViewById<TextView>(R.id.tv_commit_tv)
                .setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape)
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).
            setBackgroundColor(Color.WHITE)
            requireView().findViewById<RelativeLayout>(R.id.title_bar)?.
                setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg)
            requireView().findViewById<TextView>(R.id.tv_user_exp_title)?.setTextColor(Color.parseColor("#333333"))
            requireView().findViewById<ImageView>(R.id.iv_user_exp_back)?.setImageResource(R.drawable.report_user_exp_back)
        }
        mPanelContainer?.setDayNightMode(isNightMode)
    }

    /**
     * Has no effect unless the event params enable quick comment.
     */
    private fun setCommitLayoutVisibility(visibility:Int) {
        if (isQuickCommentSupported()) {
            requireView().findViewById<FrameLayout>(R.id.fl_commit_layout).visibility = visibility
        }
    }


    companion object {
        private const val TAG = "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW"

        /**
         * A null bundle gives a fragment with no arguments. Otherwise the caller's own bundle
         * receives PARAM_KEY_FRAGMENT_NAME set to "UserEXPFragment" and becomes the arguments.
         */
        fun newInstance(bundle : Bundle?) : UserEXPFragment {
            val fragment = UserEXPFragment()
            bundle ?:return fragment
            bundle.putString(
                "PARAM_KEY_FRAGMENT_NAME", fragment.javaClass.simpleName)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * False when there are no params or the flag is null.
     */
    override fun isAutoShow(): Boolean {
        return mViewModel.eventVoteParams()?.isAutoShow?:
                false
    }

    override fun getSpeedListener(): BottomPopupWindowDialog.SpeedListener? {
        return mViewModel.speedListener()
    }

    override fun isFragmentOpen(): Boolean {
        return isFragmentOpen
    }

    override fun onDismissed() {
        mPanelContainer?.resetState()
    }

    /**
     * Forwards everything plus the vote layout. requireView means this throws if called before the
     * view is created or after it is destroyed.
     */
    override fun showPanel(
        params: EventVoteParams?, fullscreen: Boolean, isHideNavigation: Boolean,
        showType: Int, extendData: BottomPopupWindowDialog.ExtendData?
    ) {
        mPanelContainer?.showPanel(
            params, fullscreen, isHideNavigation,
            showType, extendData,
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout))
    }

    /**
     * The container is bound first because every later call here goes through it. Night mode is
     * applied only when fixInfo exists; otherwise the views keep their layout defaults.
     */
    private fun init(view:View) {
        mPanelContainer = view.findViewById(R.id.user_participation_container)
        mPanelContainer?.bind(mViewModel,
            view.findViewById(R.id.title_bar),
            view.findViewById(R.id.fl_commit_layout))

        quickUpdateView = QuickUpdateView(activity)
        quickUpdateView?.setOnEntryClickListener(object : QuickUpdateView.OnEntryClickListener {
            override fun onEntryClick(entryView: View, index: Int) {
                onEntryClicked(entryView, index)
            }
        })

        // The vote views are bound before loadData and before showPanel receives the parsed
        // params.
        mViewModel.bindVoteViews(
            VoteViews(view, view.findViewById<VoteViewLayout>(R.id.report_vote_layout),
                view.findViewById(R.id.report_vote_lottie_layout)))

        mViewModel.loadData()


        val info = mViewModel.fixInfo()
        if (info != null) {
            view.findViewById<VoteViewLayout>(R.id.report_vote_layout).setNightMode(info.isNightMode)
            applyNightMode(info.isNightMode)
            // Re-lays out the container after the colours change, and the mode is stored in
            // CommonUtil as well.
            mPanelContainer?.updateLayout()
            CommonUtil.setDarkMode(info.isNightMode)
        }

        PoiLog.debug(
            TAG,
            "params of BottomPopupWindowDialog : eventVoteParams: %s,fixInfo:%s",
            mViewModel.eventVoteParams().toString(),
            mViewModel.fixInfo().toString())

        showPanel(mViewModel.eventVoteParams(),
            mViewModel.fullscreen(),
            mViewModel.isHideNavigation(),
            mViewModel.showType(),
            mViewModel.extendData())


        // Without quick-comment support the commit layout gets no click listener, so tapping it
        // does nothing here.
        if (isQuickCommentSupported()) {
            view.findViewById<FrameLayout>(R.id.fl_commit_layout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v:View) {
                        onQuickCommitClick(v)
                    }
                })

        }

        view.findViewById<ImageView>(R.id.iv_user_exp_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v:View) {
                    onBackClick(v)
                }
            })
    }

    /**
     * The vote layout is hidden first. The back stack is popped only while state is not saved,
     * because FragmentManager throws IllegalStateException when popBackStack runs after
     * onSaveInstanceState.
     */
    private fun dismissVotePanel() {
        requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility =
            View.GONE

        if (!isStateSaved) {
            val fm = activity?.supportFragmentManager
            fm?.popBackStack()
        }

        quickUpdateView?.hide()
    }


    /**
     * Logs the source, then dismisses with animation requested.
     */
    fun dismissBySource(source:String) {
        PoiLog.debug(
            "ONE_KEY_REPORT_BAMAI",
            "close dialog by $source")

        dismiss(true)
    }

    /**
     * The global flag and the container are reset on every call, even when the fragment is closed
     * or there are no params. The panel is removed and the omega attributes reported only while
     * the activity is valid. The vote listener is notified with the event id even when the
     * activity is invalid.
     */
    override fun dismiss(isAnimate:Boolean) {
            EventDialogManager.sEventDialogShow = false

            mPanelContainer?.reset()

            if (!isFragmentOpen) return

            val params = mViewModel.eventVoteParams() ?: return

            if (!CommonUtil.isActivityInvalid(activity)) {
                dismissVotePanel()

                // Omega attributes are reported only when the view model holds a vote.
                if (!mViewModel.isVoteEmpty()) {
                    ReportTracker.reportOmega(params.omageAttrs)
                }
            }
            val listener = mViewModel.eventVoteListener()
            listener?.onVoteClosed(params.eventId)
    }


    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?,
                              savedInstanceState:Bundle?): View? {

        // Not attached here; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.report_fragment_user_exp, container, false)
    }

    /**
     * Only a back key with a non-null event reacts, and only on ACTION_UP. An expanded sheet is
     * collapsed and the key consumed. Otherwise the fragment dismisses and returns false, so the
     * back event keeps propagating to other handlers.
     */
    private fun createKeyListener(): View.OnKeyListener {
        return object : View.OnKeyListener {
            override fun onKey(v:View?, keyCode:Int, event:KeyEvent?): Boolean {
                PoiLog.debug(
                    TAG,
                    "getOnKeyListener onKey() keyCode=$keyCode,event=$event")
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val bottomSheetBehavior = mViewModel.bottomSheetBehavior()
                        if (bottomSheetBehavior != null
                            && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                            PoiLog.debug(
                                TAG,
                                "resetStatue BottomSheetBehavior.STATE_COLLAPSED")
                            mViewModel
                                .setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                            mPanelContainer?.collapsePanel()
                            quickUpdateView?.hide()
                            return true
                        }
                        dismiss(true)
                        return false
                    }
                }
                return false
            }
        }
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        // Set before the arguments are parsed and the observers registered, so anything they
        // trigger sees the fragment as open.
        isFragmentOpen = true

        mViewModel.parseArguments(arguments)

        observeAll()

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Hides the popup before the fragment is torn down; afterwards both view models are told
        // to clean up, including the shared activity-scoped one.
        quickUpdateView?.hide()
        super.onDestroy()

        mViewModel.onDestroy()
        mCommonViewModel.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared after detach, so dismiss calls that come later only reset the container and the
        // global flag.
        isFragmentOpen = false
    }

    override fun onPause() {
        // The container is paused only while the fragment counts as open.
        if (isFragmentOpen()) mPanelContainer?.pause()
        super.onPause()
    }

    /**
     * The popup is hidden on every resume. If the sheet is expanded, the view model re-expands.
     * Otherwise the vote layout becomes visible unless the panel is expanded, and the view model
     * collapses.
     */
    override fun onResume() {
        if (isFragmentOpen()) {
            mPanelContainer?.resume()
        }
        quickUpdateView?.hide()
        val behavior = mViewModel.bottomSheetBehavior()
        if (behavior != null
            && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            mViewModel.expand()
            PoiLog.debug(
                "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW",
                "onResume BottomSheetBehavior.STATE_EXPANDED")
        } else {
            if (mPanelContainer != null && !mPanelContainer!!.isPanelExpanded()) {
                requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility =
                    View.VISIBLE
            }
            mViewModel.collapse()
            PoiLog.debug(
                "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW",
                "onResume BottomSheetBehavior.STATE_COLLAPSED")
        }
        super.onResume()
    }

    /**
     * Focus and key handling are installed before init. The sources are copied from the shared
     * view model before anything is shown. Touch-outside dismissal is attached only when the
     * params request it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFocus()

        mViewModel.setMainSource(mCommonViewModel.mainSource())
        mViewModel.setSubSource(mCommonViewModel.subSource())

        val params = mViewModel.eventVoteParams()

        if (params != null && params.isCloseTouchOutside) {
            view.setOnTouchListener { view, event -> onTouchDismiss(view, event) }
        }

        init(view)
    }

    /**
     * False when no params are present.
     */
    private fun isQuickCommentSupported():Boolean {
        return mViewModel.eventVoteParams()?.isSupportQuickComment ?: false
    }

    private fun setCommitLayoutBackground(color:Int) {
        if (isQuickCommentSupported()) {
            requireView().findViewById<FrameLayout>(R.id.fl_commit_layout)
                .setBackgroundColor(color)
        }
    }

    /**
     * The view must be focusable in touch mode and hold focus, or its OnKeyListener never receives
     * the back key.
     */
    private fun setupFocus() {
        view?.setFocusableInTouchMode(true)
        view?.requestFocus()

        view?.setOnKeyListener(createKeyListener())
    }
}
