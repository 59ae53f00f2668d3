/*
 * Hosts a hybrid web page as a bottom popup that slides up from below the screen when its view is
 * created and switches to an empty view if the page fails to load. The popup closes through three
 * tap targets or an incoming intent; each close removes it through PopupManager, stops listening
 * for online state and posts a refresh event for the growth-system header. While open, the
 * fragment listens for online-state changes and reloads the page when the online flag flips.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.sdk.business.api.OnlineStateObservable
import com.didi.sdk.business.api.OnlineStateRegistry
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView
import com.didi.sdk.business.view.PopupManager
import com.didi.sdk.foundation.hybrid.view.HybridWebViewFragment

import org.greenrobot.eventbus.EventBus

class HomePopupWebViewThreeFourthsFragment : HybridWebViewFragment(), OnlineStateObservable.Listener {

    /**
     * Lazy, so it is read once from the system display metrics on first use; the slide-in
     * animation starts at this offset, which puts the whole layout below the visible screen.
     */
    private val screenHeight by lazy {
        Resources.getSystem().displayMetrics.heightPixels
    }
    /**
     * Snapshot of the service's online flag, taken in onViewCreated and refreshed on every state
     * callback, so reloads fire only on a real change.
     */
    private var isOnline: Boolean = false

    /** 视图  */
    private lateinit var layoutWebView: ConstraintLayout
    private lateinit var layoutEmptyView: ConstraintLayout
    private lateinit var ivClose: ImageView


    /** 参数  */
    // 页面链接
    private lateinit var displayUrl: String


    /**
     * Builds a separate fragment rather than configuring this one; the url is stored under the
     * same key that onCreate reads back into displayUrl.
     */
    fun newInstance(url: String): HomePopupWebViewThreeFourthsFragment {
        val fragment = HomePopupWebViewThreeFourthsFragment()
        val argument = Bundle().apply {
            putBoolean("webview_has_title_bar", false)
            putBoolean("webview_has_go_back", false)
            putString("webview_url", url)
        }
        fragment.arguments = argument
        return fragment
    }

    // 展示空视图
    private fun showEmptyView() {
        layoutEmptyView.visibility = View.VISIBLE
        layoutWebView.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hh_home_fragment_popup_h5_three_fourths, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutWebView = view.findViewById(R.id.layout_web_view)
        layoutEmptyView = view.findViewById(R.id.layout_empty_view)
        ivClose = view.findViewById(R.id.iv_close)
        val closeIconEmpty = view.findViewById<ImageView>(R.id.iv_empty_close)
        val containerView = view.findViewById<View>(R.id.close_view)

        // 先隐藏webview，并移到屏幕下方
        layoutWebView.visibility = View.INVISIBLE
        layoutEmptyView.visibility = View.GONE

        // INVISIBLE keeps the layout measured while this offset parks it off-screen, so the
        // animation can start from a known position without a visible jump.
        layoutWebView.translationY = screenHeight.toFloat()
        val fusionWebView = webView
        fusionWebView?.setNeedShowProgressBar(false)
        fusionWebView?.setBackgroundColor(Color.TRANSPARENT)
        // Zero alpha on the web view background lets the popup's own backdrop show through the
        // page.
        fusionWebView?.background?.alpha = 0

        // 空视图关闭图标、关闭图标、关闭区域点击均关闭弹窗
        closeIconEmpty.setOnClickListener { dismissPopup() }
        ivClose.setOnClickListener { dismissPopup() }
        containerView.setOnClickListener { dismissPopup() }

        // 当前在线状态，后续根据在线状态是否有变化来控制自动刷新
        isOnline = OnlineStateBusinessService.getInstance().isOnline()
        // 注册在线状态
        OnlineStateRegistry.getInstance().register(this)

        // Runs after the online flag is stored and the listener is registered.
        showWebViewWithAnimation()
    }

    private fun dismissPopup() {
        PopupManager.getInstance().dismiss(this)
        OnlineStateRegistry.getInstance().unregister(this)

        // 通知成长体系组件
        EventBus.getDefault().post(HomeHeaderGrowthSystemView.RefreshEvent())
    }

    private fun showWebViewWithAnimation() {
        layoutEmptyView.visibility = View.GONE
        layoutWebView.visibility = View.VISIBLE
        // Animates translationY from screenHeight to 0 over 500 ms; the overshoot interpolator
        // with tension 0.7 carries the layout slightly past 0 (a small negative offset) before it
        // settles at 0.
        val animator = ValueAnimator.ofFloat(screenHeight.toFloat(), 0f)
        animator.duration = 500
        animator.interpolator = OvershootInterpolator(0.7f)
        animator.addUpdateListener { valueAnimator ->
            val offset = valueAnimator.animatedValue as Float
            layoutWebView.translationY = offset
        }
        animator.start()
    }

    /**
     * Any load error hides the web layout and shows the empty view, whose own close icon still
     * dismisses the popup.
     */
    override fun onReceivedError(url: String?, errorCode: Int, description: String?) {
        super.onReceivedError(url, errorCode, description)
        showEmptyView()
    }

    override fun onOnlineStateChanged(state: Int) {
        // Reloads only when the incoming state is 1 and the service now reports a different online
        // flag than the stored one; the stored flag then takes the service's flag on every
        // callback.
        val online = OnlineStateBusinessService.getInstance().isOnline()
        // Example: stored false, service now true, state 1 gives a reload; the same change with
        // any other state value only updates the stored flag.
        if (state == 1 && isOnline != online) {
            // 在线状态有变化时重新加载webview
            getWebView()?.reload()
        }
        isOnline = online
    }

    override fun onIntentReceived(intent: Intent?) {
        // 关闭弹窗
        dismissPopup()
    }

    override fun onDestroyView() {
        // Unregisters here as well, so the listener is removed even when the view is destroyed
        // without going through dismissPopup.
        OnlineStateRegistry.getInstance().unregister(this)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the url stored by newInstance; if the arguments or that key are absent, the
        // elvis return leaves displayUrl unassigned.
        displayUrl = arguments?.getString("webview_url") ?: return
    }

}
