/*
 * Hosts the driver's home screen inside a FragmentActivity. It watches the home view model's menu
 * data and puts one fragment into the home_page container: a hybrid web page when the driver info
 * carries a non-empty registration URL, otherwise the home page from HomeBusinessService. It also
 * owns a PersonalCenterDrawer, which it opens on ShowPersonalCenterMsg events. Attaching to a
 * window subscribes the view to the activity lifecycle and EventBus, and detaching removes both.
 * Lifecycle start refreshes the data and destroy tears down the drawer.
 */
package com.peltelin.driver.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider

import com.didi.sdk.business.api.PageTracker
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.component.widgets.person.PersonalCenterDrawer
import com.didi.sdk.foundation.hybrid.HybridFragmentFactory
import com.didi.sdk.foundation.hybrid.view.HybridWebFragment
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val fragmentManager: FragmentManager
    private val lifecycle: Lifecycle
    private val viewModel: HHHomeViewModel
    private val personalCenterDrawer: PersonalCenterDrawer
    /**
     * Fragment last committed by showPage, so that asking again for the page already shown commits
     * nothing.
     */
    private var curPage: Fragment? = null

    init {
        if (context !is FragmentActivity)
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        fragmentManager = context.supportFragmentManager
        lifecycle = context.lifecycle

        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_activity_view, this, true)

        // Scoped to the activity, so every user of the same activity gets this same view model
        // instance.
        viewModel = ViewModelProvider(context).get(HHHomeViewModel::class.java)
        viewModel.indexMenuLiveData()
            .observe(context, Observer {
                val driverInfo = it?.driverInfo
                driverInfo?.titleImgUrl?.let {
                    ImageLoader.load(findViewById<NetImageView>(R.id.logo_view), it, listener = object :
                        ImageLoader.LoadListener{

                        // A null drawable counts as a failure: the short-circuit runs
                        // onLoadFailed, which sets the fallback icon and returns true. A non-null
                        // drawable returns false without calling it.
                        override fun onLoadSuccess(drawable: Drawable?): Boolean = drawable == null && onLoadFailed()

                        // Falls back to the bundled home icon
                        override fun onLoadFailed(): Boolean {
                            findViewById<NetImageView>(R.id.logo_view).setImageResource(R.drawable.ic_home_icon)
                            return true
                        }

                    })
                }
                // Each emission decides the page again, so a null or empty regUrl falls back to
                // the V2 home.
                if(!TextUtils.isEmpty(driverInfo?.regUrl)){
                    showPage(TAG_WEB, driverInfo?.regUrl)
                } else {
                    showPage(TAG_V2_HOME)
                }
            })

        // A change of the driver's state (the registration result came) loads home's data again.
        HomeStateManager.state.observe(context, Observer { viewModel.refresh() })

        // Built after the inflate above, since it looks up the drawer layout and content views by
        // id.
        personalCenterDrawer =
            PersonalCenterDrawer(
                context,
                findViewById(R.id.home_v2_drawer_layout_view),
                findViewById(R.id.home_v2_drawer_content),
                R.id.home_v2_drawer_content
            )
        personalCenterDrawer.setCallback(object : PersonalCenterDrawer.Callback {
                override fun callback() {
                    EventBus.getDefault().post(HomeV2TitleView.UpdateMsg(true))
                }
            })
    }

    override fun onAttachedToWindow() {
        // Pairing these with window attachment means a detached view gets no lifecycle callbacks
        // or bus messages even while the activity lives.
        lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun showPage(pageTag: String, url: String? = null) {
        // Reuses a fragment already registered under this tag, for example one restored with the
        // activity. The url only matters when a new page is created.
        var page = fragmentManager.findFragmentByTag(pageTag)
        if (null == page)
            page = createPage(pageTag, url)
        if (page != curPage) {
            val trans = fragmentManager.beginTransaction()
            // If createPage returned null, an empty transaction is committed and curPage becomes
            // null.
            page?.let { trans.replace(R.id.home_page, it, pageTag) }
            // Allows the commit after the activity saved its state, which LiveData emissions can
            // cause. Such a change may be missing after a restore.
            trans.commitAllowingStateLoss()
            // Web pages are told they are shown right after being committed.
            if (page is HybridWebFragment)
                page.onShow()
            curPage = page
        }
    }

    /**
     * Unknown tags throw. Every created page carries its tag under KEY_TAG in its arguments.
     */
    private fun createPage(tag: String, url: String? = null): Fragment? =
        (when (tag) {
            TAG_V2_HOME -> {
                HomeBusinessService.getInstance()
                    .getHomePage()
            }
            TAG_WEB -> {
                HybridFragmentFactory.create(url)
            }
            else -> throw IllegalStateException("Unknown type of home page.($tag)")
        }?.also {
            // Record the tag in the existing arguments, or create them if absent
            it.arguments?.putString(KEY_TAG, tag)
                ?: run { it.arguments = bundleOf(KEY_TAG to tag) }
        })

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Reports the "home" page view on start only while the drawer is closed.
        if (!personalCenterDrawer.isOpen())
            PageTracker.getInstance().onPageShow("home")
        // Reloads home data on every start, whether or not the drawer is open.
        viewModel.refresh()
        // The drawer reloads only when its own needRefresh flag asks for it.
        if (personalCenterDrawer.needRefresh)
            personalCenterDrawer.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        personalCenterDrawer.destroy()
    }

    /**
     * Delivered on the main thread whatever thread posted it, so the drawer's views are touched
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPersonalCenter(msg: ShowPersonalCenterMsg) {
        personalCenterDrawer.open()
    }

    /**
     * Carries no data. Any posted instance opens the drawer while a HomeView is attached.
     */
    class ShowPersonalCenterMsg

    companion object {
        private const val KEY_TAG = "tag"
        private const val TAG_WEB = "page_web"
        private const val TAG_V2_HOME = "hh_v2_home"
    }
}
