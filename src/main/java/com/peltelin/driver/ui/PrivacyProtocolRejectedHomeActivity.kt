/*
 * Shows a WebView page to users who declined the privacy protocol. start marks the analytics user
 * state as not authorized, initializes app modules and opens the activity. onCreate binds the
 * WebView through the privacy manager's helper and requests the home index, with this activity as
 * the callback. A non-empty registration URL in the response is loaded; otherwise the fixed
 * recruitment URL is loaded. Both paths switch to the main thread first. Back walks the web
 * history before ending the process.
 */
package com.peltelin.driver.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import appinit.AppModuleInitializer
import appservice.AppServiceInitializer
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.core.home.api.HomeApiRequest
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.StatusBarUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.omega.sdk.Omega
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting
import com.peltelin.driver.R
import com.peltelin.driver.app.HHDriverApplication
import com.peltelin.driver.app.third.hybrid.HybridInitHelper
import com.peltelin.driver.other.privacy.PrivacyProtocolManager
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

class PrivacyProtocolRejectedHomeActivity : AppCompatActivity(), NetRequestCallback<HomeDIndexResponse> {

    companion object {
        /**
         * The company id is read once, when the companion object is first initialized, so later
         * changes to it are not reflected in this URL.
         */
        private val recruitUrl: String =
            "https://page.recruit-portal.example/driver-recruit-biz/hh-driver-recruitment/index.html?type=1&company_id=" +
                AbTestConfig.getInstance().companyId

        @JvmStatic
        fun start(context: Context) {
            Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized)
            initModules()
            context.startActivity(Intent(context, PrivacyProtocolRejectedHomeActivity::class.java))
        }

        /**
         * 启动页面前用 Application 初始化各模块。
         */
        private fun initModules() {
            AppModuleInitializer.init(HHDriverApplication.getInstance())
            AppServiceInitializer.init(HHDriverApplication.getInstance())
            HybridInitHelper.init(HHDriverApplication.getInstance())
        }
    }

    /**
     * Stays null if the layout has no R.id.webView; every use goes through safe calls, so loads
     * and back navigation then do nothing.
     */
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled", "InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also set again in onStart, so the state is reapplied each time the activity becomes
        // visible.
        Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized)
        StatusBarUtil.setTranslucent(this, true)
        setContentView(R.layout.hh_main_activity_privacy_protocol_rejected_view)

        webView = findViewById<WebView>(R.id.webView)?.apply {
            PrivacyProtocolManager.getWebViewHelper().bindWebView(this)
        }

        // Because this activity is the callback, the result arrives in onReceiveResponse or
        // onReceiveError.
        HomeApiRequest.getIndex(
            this,
            false,
            mapOf(
                "app_version" to AbTestConfig.getInstance().versionName,
                "company_id" to AbTestConfig.getInstance().companyId
            )
        )
    }

    override fun onStart() {
        super.onStart()
        Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized)
    }

    override fun onReceiveResponse(reqId: String?, response: HomeDIndexResponse?) {
        Schedulers.runOnMain {
            // takeUnless turns a driverInfo with a null or empty regUrl into null, the same as
            // missing data: an empty regUrl leads to onReceiveError.
            val regUrl = response?.data
                ?.driverInfo
                ?.takeUnless { TextUtil.isEmpty(it.regUrl) }
                ?.regUrl

            // Falls back to the default page when no URL was returned or the WebView is missing
            val loaded = regUrl?.let {
                PrivacyProtocolManager.recordEvent("游客模式加载接口返回链接")
                webView?.loadUrl(it)
            }
            if (loaded == null) {
                // A null response is passed because there is no error body here.
                onReceiveError(reqId, null)
            }
        }
    }

    override fun onReceiveError(reqId: String?, response: BaseNetResponse?) {
        // WebView calls must run on the UI thread.
        Schedulers.runOnMain {
            PrivacyProtocolManager.recordEvent("游客模式加载默认兜底链接")
            webView?.loadUrl(recruitUrl)
        }
    }

    override fun onBackPressed() {
        // Web history is consumed first, one page per back press.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
            finish()
            // After the activity finishes, the whole process is killed instead of staying in the
            // background.
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
