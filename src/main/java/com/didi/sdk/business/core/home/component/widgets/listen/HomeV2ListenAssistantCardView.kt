/*
 * A home-screen card view with a head banner and an expandable body card, drawn as one of three
 * bodies: hot-map, normal or no-network. refresh picks the body by card subtype, stores the
 * response in _data, and then calls renderCardHead. renderCardHead reads _data and the expanded
 * flag to choose the head text, the arrow and the body visibility, and it schedules the delayed
 * fold or close runnables on ThreadUtil. onClick sends each tap to a link, the hot map, a dialog
 * or a state check, chosen by subtype, network and expanded. Head text lists with several entries
 * rotate every 3 seconds through a runnable that reposts itself and shares mIndex and
 * textBannerList.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.JumpRouter
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ToastProvider
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.api.WebPageRouter
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowManager
import com.didi.sdk.business.core.home.ListenCardHelper
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.business.core.home.model.ListenAssistant.ListenCardSubType
import com.didi.sdk.business.core.home.model.ListenAssistant.ListenCardType
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.business.core.hotmap.api.HotMapManager
import com.didi.sdk.business.core.statedetection.api.StateDetector
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.NetworkUtils
import com.didi.sdk.tools.utils.PermissionDialogUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.util.ThreadUtil
import com.didichuxing.tracklib.cache.network.NetworkManager

class HomeV2ListenAssistantCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
), View.OnClickListener, LifecycleObserver {
    private val TAG = "HomeV2ListenAssistantCardView"

    /**
     * Whether the body card is shown. renderCardHead reads it to choose the unfold or fold text
     * and arrow, the arrow click toggles it, and both delayed runnables set it back to false.
     */
    internal var expanded = false
    /**
     * Advanced modulo the list size by msgContentPlayRunnable and wrapped again when a new list
     * arrives, so it stays a valid index into textBannerList.
     */
    internal var mIndex = 0 //文本列表的当前位置
    /**
     * The last response given to refresh. It is compared by equality to skip repeat renders, and
     * closeNormalCard, waitLoading and the no-network card change it in place.
     */
    internal var _data: ListenAssistant.AssistantInfo? = null

    /**
     * Holds the same list object passed to renderTopTextList, so later in-place edits of the head
     * text lists also change what the rotation shows.
     */
    internal var textBannerList = mutableListOf<String>()

    /**
     * 1 when the card type is one of the four status types checked in refresh and 0 for any other
     * type. It stays -1 until refresh first sees card info. It is passed to the track calls for
     * shows and clicks.
     */
    private var detectType = -1

    /**
     * Direct references that only the no-network card uses. The other render methods look up the
     * same views by id.
     */
    internal val hotMapCard: RelativeLayout
    internal val normalCard: RelativeLayout
    private val homeV2BannerView: HomeV2VerticalScrollingTextView

    private val networkListener = NetworkListener(this)
    /**
     * True until the first no-network render. Only that render shows the warning toast and forces
     * the card open; later renders keep the expanded state the user chose with the arrow.
     */
    internal var firstShowNoNetCard = true

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.hh_home_layout_home_v2_listen_assistant, this, true)
        findViewById<NetImageView>(R.id.head_arrow).setOnClickListener(this)
        findViewById<KfTextView>(R.id.hot_map_btn).setOnClickListener(this)
        findViewById<KfTextView>(R.id.normal_card_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.listen_card_hot_map).setOnClickListener(this)
        homeV2BannerView = findViewById(R.id.head_title_banner)
        homeV2BannerView.setOnClickListener(this)
        hotMapCard = findViewById(R.id.listen_card_hot_map)
        normalCard = findViewById(R.id.listen_card_normal)
        // Every construction initializes NetworkManager with this view's context and registers the
        // listener; onDestroy calls release.
        NetworkManager.getInstance().initialize(context)
        NetworkManager.getInstance().addListener(networkListener)
    }

    /**
     * Applies a new server response. A cardStatus of 0 changes nothing, including _data. A null
     * response or missing card info hides the arrow and both bodies; for a null response it also
     * clears _data, so the head hides as well. Otherwise the subtype picks the body layout.
     * Example: subtype DRIVER_NETWORK_STATUS shows the no-network card, with fixed strings instead
     * of the response fields. The head is drawn last because renderCardHead reads _data, which is
     * set just before it.
     */
    fun refresh(response: ListenAssistant.AssistantInfo?) {
        // 无卡片信息，不显示
        if (response?.cardStatus == 0) return
        if (response?.listenCardInfo == null) {
            findViewById<NetImageView>(R.id.head_arrow).visibility = View.GONE
            findViewById<View>(R.id.listen_card_normal).visibility = View.GONE
            findViewById<View>(R.id.listen_card_hot_map).visibility = View.GONE
        } else {
            val info = response.listenCardInfo
            val cardType = info?.cardType
            // Computed before the equality check, so tracking and later clicks use the type of the
            // newest response even when the render is skipped.
            detectType = if (cardType == ListenCardType.NETWORK_LOCATION_STATUS.code ||
                cardType == ListenCardType.DRIVER_ACCOUNT_STATUS.code ||
                cardType == ListenCardType.DRIVER_LIMIT_STATUS.code ||
                cardType == ListenCardType.DRIVER_LISTEN_STATUS.code
            ) 1 else 0
            val subType = response.listenCardInfo?.subType
            subType?.let {
                HomeTrackUtil.onTrackCardShow(detectType, it)
            }
            // On a match, neither _data nor the head is touched, though the show event above has
            // already been tracked.
            if (_data == response) return // 完全相等不刷新
            expanded = true // 每次卡片内容有变化，都要展开显示
            // toast
            if (!TextUtils.isEmpty(response.toastMessage)) {
                ToastService.getInstance().showToast(response.toastMessage, Toast.LENGTH_SHORT)
            }
            // renderCardHead uses the same four subtypes to schedule the 60-second close when the
            // card is folded.
            if (subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_IN_HOT.code ||
                subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_NOT_IN_HOT.code ||
                subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_DEFAULT.code ||
                subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_NOT_IN_HOT.code
            ) {
                renderHotMapCard(response) // 热力图卡片
            } else if (subType == ListenCardSubType.DRIVER_NETWORK_STATUS.code) {
                // renderNoNetCard passes its work to ThreadUtil.post. The no-network runnable then
                // overwrites the head texts and body with its own strings.
                renderNoNetCard()
            } else {
                renderNormalCard(response) // 普通卡片
            }
        }
        // Stored even when card info is missing, so renderCardHead then sees a head without a
        // body.
        _data = response
        renderCardHead()
    }

    /**
     * Draws the head from _data.headInfo and expanded, shows or hides the body, and manages the
     * two delayed runnables. Without headInfo it hides the head, and it hides the body only if
     * expanded. Without card info it hides the arrow and forces expanded to false, so the folded
     * branch runs. Expanded shows the unfold text and schedules closeHotMapCard after 30 s. Folded
     * shows the fold text and, only for the four hot-map subtypes, schedules closeNormalCard after
     * 60 s. Example: a hot-map card opened by refresh folds after 30 s, and its card info is
     * dropped 60 s after that.
     */
    internal fun renderCardHead() {
        val head = _data?.headInfo
        if (head == null) {
            findViewById<View>(R.id.listen_assistant_top_view).visibility = View.GONE
            findViewById<NetImageView>(R.id.head_icon).visibility = View.GONE
            if (expanded) findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.GONE
            return
        }
        findViewById<View>(R.id.listen_assistant_top_view).visibility = View.VISIBLE
        findViewById<NetImageView>(R.id.head_icon).visibility = View.VISIBLE
        if (_data?.listenCardInfo != null) findViewById<NetImageView>(R.id.head_arrow).visibility = View.VISIBLE
        else {
            expanded = false
            findViewById<NetImageView>(R.id.head_arrow).visibility = View.GONE
        }

        if (expanded) {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_unfold_arrow)
            val list = head.unfoldTextList
            // One entry is shown as static text; two or more start the rotation. A null or empty
            // list leaves the previous text, and any running rotation, in place.
            if (list != null && list.isNotEmpty()) {
                if (list.size > 1) renderTopTextList(list) else renderTopText(list[0])
            }
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.VISIBLE
            // 0 is tracked for expanded and 1 for folded.
            HomeTrackUtil.onTrackExpandState(0)
            // Each expanded render replaces any pending 30-second fold and pending close with a
            // new fold.
            ThreadUtil.removeCallbacks(closeNormalCard)
            ThreadUtil.removeCallbacks(closeHotMapCard)
            ThreadUtil.postDelayed(closeHotMapCard, 30000L) // 30秒后自动折叠卡片
        } else {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_fold_arrow)
            val list = head.foldTextList
            if (list != null && list.isNotEmpty()) {
                if (list.size > 1) renderTopTextList(list) else renderTopText(list[0])
            }
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.GONE
            HomeTrackUtil.onTrackExpandState(1)
            val subType = _data?.listenCardInfo?.subType
            // Every fold cancels any pending close, and only the hot-map subtypes schedule it
            // again, so other subtypes keep their card info.
            ThreadUtil.removeCallbacks(closeNormalCard)
            if (subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_IN_HOT.code ||
                subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_NOT_IN_HOT.code ||
                subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_DEFAULT.code ||
                subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_NOT_IN_HOT.code
            ) ThreadUtil.postDelayed(
                closeNormalCard,
                60000L
            ) // 60秒后自动关闭卡片
        }

        val url = head.headIcon
        // Falls back to the bundled icon when the URL is null or empty, or when the load fails;
        // both callbacks return false.
        if (url != null && url.isNotEmpty()) findViewById<NetImageView>(R.id.head_icon).loadImageUrl(url, listener = object : ImageLoader.LoadListener {
            override fun onLoadSuccess(drawable: Drawable?): Boolean {
                return false
            }
            override fun onLoadFailed(): Boolean {
                findViewById<NetImageView>(R.id.head_icon).loadResImage(
                    R.drawable.hh_home_ic_home_v2_listen_assistant
                )
                AppLogger.getInstance().logError("HomeV2ListenAssistantCardView gif Report Fail")
                return false
            }
        }) else {
            findViewById<NetImageView>(R.id.head_icon).loadResImage(
                R.drawable.hh_home_ic_home_v2_listen_assistant
            )
        }
    }

    /**
     * Scheduled 30 s after each expanded render, whatever the subtype. It folds the view by
     * clearing expanded and drawing again, and that folded render may then schedule
     * closeNormalCard.
     */
    private val closeHotMapCard = Runnable {
        expanded = false
        renderCardHead()
    }

    /**
     * Shows the normal body and hides the hot-map one. The title and the button hide when their
     * text is null or empty, but the subtitle is always set, even to null.
     */
    private fun renderNormalCard(data: ListenAssistant.AssistantInfo?) {
        val card = data?.listenCardInfo
        findViewById<View>(R.id.listen_card_normal).visibility = View.VISIBLE
        findViewById<View>(R.id.listen_card_hot_map).visibility = View.GONE
        if (card?.title.isNullOrEmpty()) {
            findViewById<KfTextView>(R.id.normal_card_title).visibility = View.GONE
        } else {
            findViewById<KfTextView>(R.id.normal_card_title).visibility = View.VISIBLE
            findViewById<KfTextView>(R.id.normal_card_title).text = card?.title
        }
        findViewById<KfTextView>(R.id.normal_card_sub_title).text = card?.subTitle
        val button = card?.button
        val text = button?.text
        if (!text.isNullOrEmpty()) {
            findViewById<KfTextView>(R.id.normal_card_btn).text = text
            findViewById<KfTextView>(R.id.normal_card_btn).visibility = View.VISIBLE
        } else findViewById<KfTextView>(R.id.normal_card_btn).visibility = View.GONE
    }

    /**
     * Clears listenCardInfo on the stored response object itself. The next renderCardHead
     * therefore hides the arrow and forces a fold, and clicks that read the subtype do nothing
     * until refresh brings new info.
     */
    private val closeNormalCard = Runnable {
        expanded = false
        _data?.listenCardInfo = null
        renderCardHead()
    }

    /**
     * Fills the hot-map body from listenCardInfo.hotMapCard, but takes the button text from
     * listenCardInfo.button. The recommend-location slot shows the title if there is one, else the
     * remote icon, else the bundled icon. Only the first recommendList entry is used. With an
     * iconUrl it fills the icon-style row and returns; without one it fills the text-style row.
     */
    private fun renderHotMapCard(data: ListenAssistant.AssistantInfo?) {
        val card = data?.listenCardInfo?.hotMapCard
        findViewById<View>(R.id.listen_card_hot_map).visibility = View.VISIBLE
        findViewById<View>(R.id.listen_card_normal).visibility = View.GONE
        findViewById<KfTextView>(R.id.hot_map_title).text = card?.title
        val buttonText = data?.listenCardInfo?.button?.text
        if (!buttonText.isNullOrEmpty()) {
            findViewById<KfTextView>(R.id.hot_map_btn).visibility = View.VISIBLE
            findViewById<KfTextView>(R.id.hot_map_btn).text =
                data?.listenCardInfo?.button?.text
        } else findViewById<KfTextView>(R.id.hot_map_btn).visibility = View.GONE
        val locationText = card?.recommendLocationTitle
        if (!locationText.isNullOrEmpty()) {
            findViewById<KfTextView>(R.id.hot_map_recommend_location_title).text = locationText
            findViewById<KfTextView>(R.id.hot_map_recommend_location_title).visibility = View.VISIBLE
            findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).visibility = View.GONE
        } else {
            val locationIcon = card?.recommendLocationIcon
            if (!locationIcon.isNullOrEmpty()) {
                findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).loadImageUrl(
                    locationIcon
                )
                findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).visibility =
                    View.VISIBLE
                findViewById<KfTextView>(R.id.hot_map_recommend_location_title).visibility =
                    View.GONE
            } else {
                findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).loadResImage(
                    R.drawable.hh_home_ic_home_v2_listen_card_hot_map_location
                )
                findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).visibility =
                    View.VISIBLE
                findViewById<KfTextView>(R.id.hot_map_recommend_location_title).visibility =
                    View.GONE
            }
        }
        findViewById<KfTextView>(R.id.hot_map_recommend_location_text).text =
            card?.recommendLocationText
        val recommends = card?.recommendList
        // A missing or empty list hides the whole recommend row and skips the rest.
        if (recommends == null || recommends.isEmpty()) {
            findViewById<LinearLayout>(R.id.recommend_list_view).visibility = View.GONE
            return
        } else findViewById<LinearLayout>(R.id.recommend_list_view).visibility = View.VISIBLE
        // 只显示第一个推荐地点
        val recommend = recommends[0]
        val iconUrl = recommend.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.recommend_icon_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.recommend_text_view).visibility = View.GONE
            val color = ResourceUtil.getColor(recommend.backgroundColor)
            // The start and end colors are equal and all four corners use the same radius, so the
            // background is a solid rounded shape in the entry's color.
            val cornerRadius = ResourceUtil.getDimen(R.dimen._10_dp)
            findViewById<LinearLayout>(R.id.recommend_icon_view).background =
                ResourceUtil.buildGradient(
                    GradientDrawable(),
                    color,
                    color,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                )
            findViewById<NetImageView>(R.id.hot_map_recommend_icon).loadImageUrl(iconUrl)
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_text).text = recommend.text
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_text).setTextColor(
                ResourceUtil.getColor(
                    recommend.textColor,
                    R.color.black
                )
            )
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_highlight_text).text =
                recommend.highlightText
            findViewById<KfTextView>(R.id.hot_map_recommend_icon_highlight_text).setTextColor(
                ResourceUtil.getColor(
                    recommend.highlightColor,
                    R.color.black
                )
            )
            return
        } else {
            findViewById<LinearLayout>(R.id.recommend_icon_view).visibility = View.GONE
            findViewById<LinearLayout>(R.id.recommend_text_view).visibility = View.VISIBLE
        }
        findViewById<KfTextView>(R.id.hot_map_recommend_text).text = recommend.text
        findViewById<KfTextView>(R.id.hot_map_recommend_text).setTextColor(
            ResourceUtil.getColor(
                recommend.textColor,
                R.color.black
            )
        )
        findViewById<KfTextView>(R.id.hot_map_recommend_highlight_text).text =
            recommend.highlightText
        findViewById<KfTextView>(R.id.hot_map_recommend_highlight_text).setTextColor(
            ResourceUtil.getColor(
                recommend.highlightColor,
                R.color.black
            )
        )
    }

    /**
     * Drops clicks that ClickUtils.isFastClick flags, then dispatches by view id. Network
     * availability changes what the arrow, the normal button and the banner do.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.head_arrow -> {
                expanded = !expanded
                // With no network, the no-network card draws the toggle. After its first showing
                // it keeps the toggled state and its own texts.
                if (!NetworkUtils.isNetworkAvailable(context)) renderNoNetCard()
                else renderCardHead()
            }
            // Tracks the click first, then follows the button's jumpUrl if there is one: http and
            // https links open as web pages, and anything else goes to JumpRouter as a URI.
            // Without a link it opens the hot-map card at the card's coordinates, or shows a toast
            // when either coordinate is null.
            R.id.hot_map_btn -> {
                val info = _data?.listenCardInfo?.button
                val link = info?.jumpUrl
                _data?.listenCardInfo?.subType?.let {
                    // When the button text is null, calling toString on the nullable value gives
                    // the string "null".
                    HomeTrackUtil.onTrackCardClick(detectType, it, _data?.listenCardInfo?.button?.text.toString())
                }
                if (link.isNullOrEmpty()) {
                    val hotMapCard = _data?.listenCardInfo?.hotMapCard
                    if (hotMapCard?.lat != null && hotMapCard.lng != null) {
                        val hotMapParams = MapServiceProvider.HotMapParams(
                            hotMapCard.lat, hotMapCard.lng,
                            hotMapCard.recommendLocationText
                        )
                        // The as? cast passes null when the context is not a FragmentActivity.
                        HotMapManager.getInstance().openHotMapCard(context as? FragmentActivity, hotMapParams)
                    } else {
                        ToastProvider.getInstance().show("请稍后重试")
                    }
                } else {
                    if (link.startsWith("https://") || link.startsWith("http://")) {
                        WebPageRouter.getInstance().openWebPage(context ?: ContextProviderService.getInstance().context, link)
                    } else {
                        JumpRouter.getInstance().openUri(Uri.parse(link))
                    }
                }
            }
            // With no network, this shows the permission dialog and does not act on the subtype.
            R.id.normal_card_btn -> {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    PermissionDialogUtil.show(context, null)
                } else {
                    _data?.listenCardInfo?.subType?.let {
                        clickCardBtn(it)
                    }
                }
            }
            R.id.listen_card_hot_map -> // 点击快捷方式跳转地图
                HotMapManager.getInstance().openHotMap(context)
            // Offline and expanded runs the state check; offline and folded shows the permission
            // dialog; online passes the subtype to clickCardHead, and does nothing when there is
            // no card info.
            R.id.head_title_banner -> {
                if (!NetworkUtils.isNetworkAvailable(context)) // 无网络
                {
                    if (expanded) StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2)
                    else PermissionDialogUtil.show(context, null)
                } else {
                    _data?.listenCardInfo?.subType?.let {
                        clickCardHead(it)
                    }
                }
            }
        }
    }

    /**
     * A non-empty jumpUrl takes priority over the subtype: web links open as pages and other links
     * go through JumpRouter. Otherwise the subtype picks the action, and StateDetector.check is
     * the default. The click is tracked after the action in both cases.
     */
    private fun clickCardBtn(subType: Int) {
        val link = _data?.listenCardInfo?.button?.jumpUrl
        if (!link.isNullOrEmpty()) {
            if (link.startsWith("https://") || link.startsWith("http://")) WebPageRouter.getInstance().openWebPage(
                context ?: ContextProviderService.getInstance().context,
                link
            )
            else JumpRouter.getInstance().openUri(Uri.parse(link))
        } else when (subType) {
            ListenCardSubType.DRIVER_NETWORK_STATUS.code, ListenCardSubType.NETWORK_LOCATION_STATUS_ANDROID.code -> PermissionDialogUtil.show(
                context,
                null
            )
            ListenCardSubType.MESSAGE_NOTIFICATION_STATUS_ANDROID.code -> showOpenSuspendedWindowDialog()
            ListenCardSubType.REALTIME_DEST_STATUS_DEFAULT.code -> closeOnTheWayOrder()
            ListenCardSubType.AUTO_GRAB_STATUS_DEFAULT.code, ListenCardSubType.AUTO_GRAB_STATUS_VALUE_ORDER.code -> showAutoGrabDialog()
            else -> StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2)
        }
        HomeTrackUtil.onTrackCardClick(detectType, subType, _data?.listenCardInfo?.button?.text.toString())
    }

    /**
     * Handles a banner tap by subtype, with no jumpUrl handling and no tracking. When expanded,
     * every listed subtype runs the state check. When folded, each listed subtype runs the same
     * action as clickCardBtn, except DRIVER_LIMIT_STATUS_DEFAULT, which does nothing. Unlisted
     * subtypes run the check in both states.
     */
    private fun clickCardHead(subType: Int) {
        when (subType) {
            ListenCardSubType.DRIVER_NETWORK_STATUS.code, ListenCardSubType.NETWORK_LOCATION_STATUS_ANDROID.code -> if (expanded) StateDetector.getInstance().check(
                context,
                IN_ORDER_LISTEN_FROM_HOME_V2
            ) else PermissionDialogUtil.show(context, null)
            ListenCardSubType.MESSAGE_NOTIFICATION_STATUS_ANDROID.code -> if (expanded) StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2) else showOpenSuspendedWindowDialog()
            ListenCardSubType.DRIVER_LIMIT_STATUS_DEFAULT.code -> if (expanded) StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2)
            ListenCardSubType.REALTIME_DEST_STATUS_DEFAULT.code -> if (expanded) StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2) else closeOnTheWayOrder()
            ListenCardSubType.AUTO_GRAB_STATUS_DEFAULT.code, ListenCardSubType.AUTO_GRAB_STATUS_VALUE_ORDER.code -> if (expanded) StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2) else showAutoGrabDialog()
            else -> StateDetector.getInstance().check(context, IN_ORDER_LISTEN_FROM_HOME_V2)
        }
    }

    /**
     * Reposts itself before anything else, so the rotation keeps ticking every 3 s until
     * stopMsgContentPlay removes it, even when the list is empty. Example: with 3 entries and
     * mIndex 2, the step gives (2+1)%3 = 0, so the first entry animates in.
     */
    private val msgContentPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            startMsgContentPlay()

            if (textBannerList.isEmpty()) return
            mIndex++
            mIndex %= textBannerList.size
            setCurrentMsgContent(textBannerList[mIndex])
        }
    }

    /**
     * A null content leaves both the text and the rotation unchanged; otherwise the rotation stops
     * before the static text is set.
     */
    internal fun renderTopText(content: String?) {
        if (content == null) return
        stopMsgContentPlay()
        homeV2BannerView.setText(content)
    }

    /**
     * Keeps mIndex but wraps it to the new list size, so the rotation continues near its old
     * position. Example: mIndex 4 with a new 3-entry list shows entry 1. Removing the old callback
     * first keeps only one rotation runnable pending.
     */
    private fun renderTopTextList(list: MutableList<String>?) {
        if (list.isNullOrEmpty()) return
        stopMsgContentPlay()
        textBannerList = list
        mIndex %= textBannerList.size
        setCurrentMsgContent(textBannerList[mIndex])
        startMsgContentPlay()
    }

    /**
     * 停止文本播报
     */
    private fun stopMsgContentPlay() {
        ThreadUtil.removeCallbacks(msgContentPlayRunnable)
    }

    /**
     * 开始文本播报
     */
    internal fun startMsgContentPlay() {
        ThreadUtil.postDelayed(msgContentPlayRunnable, 3000)
    }

    internal fun setCurrentMsgContent(content: String) {
        // Rotation steps animate the change, while renderTopText sets the text directly.
        homeV2BannerView.animTo(content)
    }

    /**
     * Builds a two-button dialog from listenCardInfo.dialogInfo. Entry 0 becomes a type-2 button
     * and entry 1 a type-1 button, each enabled only when its isEnabled is exactly true. Only
     * which == 1 updates the status list to AUTO_GRAB_STATUS_VALUE_ORDER and shows the loading
     * text; a null buttonStatusList leaves everything as it is.
     */
    private fun showAutoGrabDialog() {
        val dialog = _data?.listenCardInfo?.dialogInfo
        val builder: DialogServiceProvider.DialogInfo.Builder = DialogServiceProvider.DialogInfo.Builder()
            .setTitle(dialog?.title)
            .setMessage(dialog?.message)
            .setType(1)
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setType(2)
                    .setEnabled(dialog?.buttons?.get(0)?.isEnabled == true)
                    .setText(dialog?.buttons?.get(0)?.text)
                    .build()
            )
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setType(1)
                    .setEnabled(dialog?.buttons?.get(1)?.isEnabled == true)
                    .setText(dialog?.buttons?.get(1)?.text)
                    .build()
            )
        DialogManager.getInstance()
            .showDialog(context, builder.build(), object : DialogServiceProvider.ClickListener {
                override fun onClick(which: Int, type: Int, name: String?) {
                    if (which == 1) _data?.listenCardInfo?.buttonStatusList?.let {
                        // 修改上单状态
                        ListenCardHelper.updateStatus(
                            it,
                            ListenCardSubType.AUTO_GRAB_STATUS_VALUE_ORDER.code
                        )
                        waitLoading()
                    }
                }
            })
    }

    /**
     * Only installs a new ShowOpenSuspendedWindowDialogCallback on AssistantWindowManager; this
     * method shows no dialog itself.
     */
    private fun showOpenSuspendedWindowDialog() {
        AssistantWindowManager.getInstance().setCallback(ShowOpenSuspendedWindowDialogCallback())
    }

    /**
     * Does nothing when buttonStatusList is null. Otherwise it updates the list with
     * REALTIME_DEST_STATUS_DEFAULT and switches the head to the loading text.
     */
    private fun closeOnTheWayOrder() {
        _data?.listenCardInfo?.buttonStatusList?.let {
            // 修改上单状态
            ListenCardHelper.updateStatus(it, ListenCardSubType.REALTIME_DEST_STATUS_DEFAULT.code)
            waitLoading()
        }
    }

    /**
     * Runs on the ON_DESTROY event of any lifecycle this view observes. It stops the banner
     * rotation and releases the NetworkManager set up in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopMsgContentPlay()
        NetworkManager.getInstance().release()
    }

    /**
     * Replaces both head text lists in place with the single loading string, then shows the entry
     * for the current state as static text. Because the lists inside _data change, later head
     * renders of the same data also show the loading text. A null list shows nothing new.
     */
    internal fun waitLoading() {
        _data?.headInfo?.foldTextList?.run {
            clear()
            add(context.getString(R.string.hh_home_kf_home_v2_listen_card_loading_title))
        }
        _data?.headInfo?.unfoldTextList?.run {
            clear()
            add(context.getString(R.string.hh_home_kf_home_v2_listen_card_loading_title))
        }
        if (expanded) _data?.headInfo?.unfoldTextList?.let {
            renderTopText(it[0])
        } else _data?.headInfo?.foldTextList?.let {
            renderTopText(
                it[0]
            )
        }
    }

    companion object {
        /**
         * Passed as the second argument to every StateDetector.check call in this view.
         */
        private const val IN_ORDER_LISTEN_FROM_HOME_V2 = 2
    }

    /**
     * Draws the no-network state over whatever is shown. The head views and the arrow become
     * visible, and the normal body gets fixed strings. The subtype in _data is overwritten with
     * DRIVER_NETWORK_STATUS, so later clicks treat this as a network card. When _data has no card
     * info, the subtype stays unset. The head text lists are rewritten in place, and the string
     * fallbacks cover a null headInfo. This runnable neither changes the button visibility nor
     * schedules the 30 s fold or the 60 s close.
     */
    private val showNoNetWorkCard = Runnable {
        if (firstShowNoNetCard) {
            ToastService.getInstance().showToast("检测到当前网络异常，影响听单，请关注")
            expanded = true
        }

        findViewById<View>(R.id.listen_assistant_top_view).visibility = View.VISIBLE
        findViewById<NetImageView>(R.id.head_icon).visibility = View.VISIBLE
        findViewById<NetImageView>(R.id.head_arrow).visibility = View.VISIBLE
        hotMapCard.visibility = View.GONE
        normalCard.visibility = View.VISIBLE
        HomeTrackUtil.onTrackCardShow(1, ListenCardSubType.DRIVER_NETWORK_STATUS.code)
        _data?.listenCardInfo?.subType = ListenCardSubType.DRIVER_NETWORK_STATUS.code

        findViewById<KfTextView>(R.id.normal_card_title).text = context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_title)
        findViewById<KfTextView>(R.id.normal_card_sub_title).text = context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_sub_title)
        findViewById<KfTextView>(R.id.normal_card_btn).text = context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_btn)
        val headInfo = _data?.headInfo
        headInfo?.unfoldTextList?.run {
            clear()
            add(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_no_fold_text_banner))
        }

        headInfo?.foldTextList?.run {
            clear()
            add(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_fold_text_banner))
        }

        if (expanded) {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_unfold_arrow)
            // 顶部列表
            headInfo?.unfoldTextList?.let {
                renderTopText(it[0])
            } ?: renderTopText(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_no_fold_text_banner))
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.VISIBLE
        } else {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_fold_arrow)
            headInfo?.foldTextList?.let {
                renderTopText(it[0])
            } ?: renderTopText(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_fold_text_banner))
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.GONE
        }
        // Cleared after the first render, so later renders keep the state the arrow toggled.
        firstShowNoNetCard = false
    }

    /**
     * refresh and the arrow click both reach the no-network card only through this post.
     */
    internal fun renderNoNetCard() {
        ThreadUtil.post(showNoNetWorkCard)
    }
}
