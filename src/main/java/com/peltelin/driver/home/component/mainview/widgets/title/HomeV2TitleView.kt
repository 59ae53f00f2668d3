/*
 * A ConstraintLayout header for the home screen that pads itself below the status bar and routes
 * clicks on three buttons to a personal-center event, the message box or a QR scan. While attached
 * to a window, it observes bubble data from a shared HHHomeViewModel and listens on EventBus for
 * show and hide signals. Both feed one guide pop anchored to the message button. Init requires a
 * FragmentActivity context and creates the view model only when logged in, so a view built while
 * logged out never receives bubble data.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.QrScanService
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.component.widgets.dialog.TitleMsgGuidePop
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.msg.api.MsgBusinessService
import com.peltelin.driver.msg.msgbox.MsgBoxActivity
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StatusBarUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeView
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.other.privacy.PrivacyProtocolManager
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新版首页顶部按钮操作区域
 */
class HomeV2TitleView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
        LifecycleObserver, Observer<NIndexMenuResponse.Data.BubbleInfo?> {

    /**
     * 首页TitleBar气泡信息
     */
    private var bubbleInfo: NIndexMenuResponse.Data.BubbleInfo? = null

    /**
     * Resolved lazily on first use in onAttachedToWindow. findFragment throws when the view is not
     * hosted in a fragment; that is caught as null and falls back to the activity, whose type init
     * has already checked.
     */
    private val lifecycleOwner: LifecycleOwner by lazy {
        // 优先绑定所在Fragment的生命周期
        val fragment = try {
            findFragment<Fragment>()
        } catch (error: Throwable) {
            null
        }
        if (fragment != null) {
            AppLogger.getInstance().info(TAG, "索引到所在Fragment：$fragment")
            fragment.viewLifecycleOwner
        } else {
            context as FragmentActivity
        }
    }

    /**
     * Stays null when the driver was logged out at construction, so the observe and removeObserver
     * calls are skipped through the safe calls.
     */
    private var viewModel: HHHomeViewModel? = null

    /**
     * Created on the first bubble data that arrives while the page is visible; until then show and
     * hide calls do nothing.
     */
    private var titleMsgGuidePop: TitleMsgGuidePop? = null

    /**
     * 监听气泡显示/隐藏信号
     * 若要求显示，则尝试恢复气泡显示；否则隐藏气泡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopStatusChanged(status: TitleMsgGuidePopStatus?) {
        // A null status counts as a hide request.
        if (status?.isShow == true) {
            showTitleMsgGuidePop()
        } else {
            hideTitleMsgGuidePop()
        }
    }

    private fun showTitleMsgGuidePop() {
        // 从内存中拿气泡数据显示，气泡可以丢失；
        // 若不足以展示，则直接隐藏
        if (bubbleInfo?.bubbleText.isNullOrEmpty() || bubbleInfo?.imageUrl.isNullOrEmpty()) {
            // Both text and image are required. For example, text "x" with an empty imageUrl hides
            // the pop instead of showing it.
            hideTitleMsgGuidePop()
        } else {
            titleMsgGuidePop?.show(bubbleInfo?.imageUrl ?: "", bubbleInfo?.jumpUrl ?: "", bubbleInfo?.bubbleText ?: "",
                0, -42)
        }
    }

    private fun hideTitleMsgGuidePop() {
        titleMsgGuidePop?.dismiss()
    }

    class TitleMsgGuidePopStatus(val isShow: Boolean)

    class UpdateMsg(val update: Boolean)

    /**
     * 收到新的TitleBar气泡数据时，刷新气泡显示
     */
    override fun onChanged(t: NIndexMenuResponse.Data.BubbleInfo?) {
        /**
         * Data arriving below STARTED is dropped without being stored, so a later show event
         * reuses the previously kept bubbleInfo.
         */
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // 当前页面不可见，则不处理
            AppLogger.getInstance().debug(TAG, "取消展示首页TitleBar气泡（页面不可见）")
            return
        }
        /**
         * Stored even when null, so a later show event hides the pop.
         */
        this.bubbleInfo=t
        if (titleMsgGuidePop == null) {
            // findViewById runs after init has inflated the layout, so the anchor button exists
            // here.
            titleMsgGuidePop = TitleMsgGuidePop(findViewById(R.id.msg_center_btn))
        }
        showTitleMsgGuidePop()
    }

    /**
     * Each attach registers with EventBus and observes again; onDetachedFromWindow undoes both,
     * keeping registration paired with attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HomeTrackUtil.trackTitleShow()

        // 首页TitleBar自身监听消息气泡数据，便于实时更新刷新
        viewModel?.msgBubbleInfo()?.observe(lifecycleOwner, this)

        //注册事件监听，以监听自身气泡显示/隐藏
        EventBus.getDefault().register(this);
    }

    /**
     * Only GONE closes the pop; INVISIBLE leaves it showing.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // 隐藏时同时关闭气泡
        if (visibility == View.GONE) {
            hideTitleMsgGuidePop()
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onDetachedFromWindow() {
        // 解除对消息气泡数据的监听
        viewModel?.msgBubbleInfo()?.removeObserver(this)
        //取消事件监听
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow()
    }

    init {
        // Checked before anything else, because the lazy lifecycle owner and the ViewModelProvider
        // both cast context to activity types.
        if (context !is FragmentActivity) {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        // Login state is read once here; logging in later does not create the view model for this
        // instance.
        if (DriverInfoService.getInstance().isLogin()) {
            viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(HHHomeViewModel::class.java)
        }

        // Top padding equals the status bar height so the inflated content sits below it.
        val topBarHeight = StatusBarUtil.getStatusBarHeight(context)
        setPadding(0, topBarHeight, 0, 0)

        setBackgroundResource(R.drawable.hh_main_shape_bg_home_page_header)

        // Attached to this layout, so the buttons looked up next are direct children.
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_title_view, this, true)
        this.findViewById<View>(R.id.personal_center_btn).setOnClickListener(this)
        this.findViewById<View>(R.id.msg_center_btn).setOnClickListener(this)
        this.findViewById<View>(R.id.qr_scan_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any click while logged out shows the privacy protocol instead of performing the button's
        // action.
        if (!DriverInfoService.getInstance().isLogin()) {
            PrivacyProtocolManager.showPrivacyProtocol(context)
            return
        }

        // 快速重复点击时不处理
        val id = v?.id?.takeIf { !ClickUtils.isFastDoubleClick() }
        // id is null when v is null or the click is a fast double click, and null falls through to
        // the empty else.
        when (id) {
            R.id.personal_center_btn -> {
                HomeTrackUtil.trackPersonalCenterClick()
                //1.隐藏消息内容引导的Toast
                hideTitleMsgGuidePop()
                // 点击“个人中心”后，发送事件通知首页
                EventBus.getDefault().post(HomeView.ShowPersonalCenterMsg())
            }
            R.id.msg_center_btn -> {
                HomeTrackUtil.trackMsgClick()
                if (MsgBusinessService.getInstance().isNewVersion()) {
                    AppLogger.getInstance().event("消息中心新版本-msg-btn-click")
                    MsgBoxActivity.start(context)
                } else {
                    AppLogger.getInstance().event("消息中心老版本-msg-btn-click")
                    com.peltelin.driver.msg.msgbox.MsgBoxActivity.start(context)
                }
                // The red dot is hidden as soon as the message box is opened.
                findViewById<HomeMsgRedDotView>(R.id.msg_tips_dot_view).visibility = View.INVISIBLE
            }
            R.id.qr_scan_btn -> {
                HomeTrackUtil.trackQrScanClick()
                // Scanning starts from the top activity, not from this view's context.
                QrScanService.getInstance().startScan(BaseRawActivity.getTopActivity())
            }

            else -> {}
        }
    }

    companion object {
        private val TAG = "HomeV2TitleView"
    }
}
