/*
 * Runs the map page that confirms a searched place, and handles only its special cases. A
 * SearchPinPresenter sends address results back through the PoiSelectPinCallback methods. Each
 * result is reported, stored in curCommonAddressResult, shown in the bottom confirm card and given
 * a drop-off bubble. Results whose source is backend or none also trigger a posted best view. The
 * card's height drives the map padding used for best view and for the padding animation.
 * initFromEntrance and showPoi hand a location and operation to the pin presenter, onPageShow
 * slides the card in and onListPageEnter slides it out.
 */
package com.sdk.address.address.confirm.search.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import addressdata.AddressReporter
import address.AddressHelper
import animation.InterpolatorProvider
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.Padding
import com.didi.sdk.map.common.base.PoiSelectPinCallback
import com.didi.sdk.map.common.base.bubble.BubbleOmegaHelper
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.util.UiThreadHandler
import com.sdk.address.address.confirm.search.SearchPinCallback
import com.sdk.address.address.confirm.search.SearchPinPresenter
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import ad0.CollectionUtils
import com.sdk.address.util.AddressUtil
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.ContentAndColor
import com.sdk.poibase.model.RpcPoi
import df0.PoiLog
import ce0.MapElementController
import com.didi.sdk.util.DensityUtil
import map.MapLevelConfig

// 仅处理特殊逻辑
class SearchPoiPage(
    mMap: Map, mSolmeLioParam: SolmeLioParam<*, *>,
    searchView: SearchPinCallback, mBottomConfirmCard: SearchBottomLayout,
    searchMapElementControlIer: MapElementController?
) : BaseSearchPage(mMap, mSolmeLioParam, searchView, searchMapElementControlIer), PoiSelectPinCallback {

    /**
     * cardDefaultHeight sits in the companion, so all instances share it, and each constructor
     * overwrites the 700 default with 400dp converted to pixels.
     */
    companion object {
        private const val TAG= "MapSearchPoiPage"
        /**
         * Pixel value used as the left and right padding, and added to the top padding, in
         * getBestViewPadding.
         */
        private const val DEFAULT_BEST_VIEW_PADDING= 20
        private var cardDefaultHeight= 700
    }

    /**
     * Set by initFromEntrance and showPoi. onFetchAddressFailed passes it on so the fallback
     * result can still refer to the chosen place.
     */
    private var sugRecPoi: RpcPoi? = null   // sug跳转进来的poi
    private val mOnDestinationBottomLayoutListener: SearchBottomLayout.DestinationBottomLayoutListener
    private val mBottomConfirmCard: SearchBottomLayout?
    private val mContext: Context
    private var mSearchPin: SearchPinPresenter? = null
    private var curCommonAddressResult: CommonAddressResult? = null
    /**
     * Initialised from getPageType while mSearchPin is still null, so it starts at 2.
     * applyCardPadding later overwrites it with the real card height, and onPageShow reapplies
     * that value.
     */
    private var paddingByCardHeight = pageType // save activity card padding

    init {
        // The listener receives this page before mSearchPin exists, so it must not call back into
        // the pin during construction.
        mOnDestinationBottomLayoutListener = DestinationBottomLayoutListener(searchView, mSolmeLioParam, this, mBottomConfirmCard)
        this.mBottomConfirmCard = mBottomConfirmCard
        cardDefaultHeight = AddressUtil.dpToPx(mBottomConfirmCard.context, 400f)
        mContext = mBottomConfirmCard.context.applicationContext
        mBottomConfirmCard.setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener)
        // The card gets a clone so its changes to the param do not reach this page's
        // mSolmeLioParam.
        mBottomConfirmCard.setSolmeLioParam(mSolmeLioParam.clone())
        // Must run last because SearchPinPresenter is built with mContext, which is only assigned
        // on the line above.
        initSearchPin2()
    }


    /**
     * Needs curCommonAddressResult to be set. It is reached only through postDoBestView after
     * handleAddressResult has stored a result, and it centres the guide view on that result's
     * coordinates.
     */
    private fun doBestView(source: String) {
        PoiLog.info(TAG, "doBestView...: "+getBestViewPadding())
        mSearchPin?.doGuideBestView(getBestViewPadding(),
            LatLng(curCommonAddressResult!!.getRpcPoi().base_info.lat, curCommonAddressResult!!.getRpcPoi().base_info.lng),
            mMapElementController.getBestViewElements(), source)
    }

    private fun showBubble(bubble: CommonPoiSelectBubble, adsorbLatLng: LatLng) {
        bubble.show(mMap, adsorbLatLng, false)
    }

    private fun updateBottomPadding(
        currentPadding: Padding,
        targetPadding: Padding,
        animator: ValueAnimator
    ) {
        // The animator runs from 0 to 100, so this value is a percentage. With bottom 300, target
        // 500 and a value of 50, the new bottom is 300 + 200 * 50 / 100 = 400, using integer
        // division. Left and right jump straight to the target.
        val intValue = animator.animatedValue as Int
        val top =
            currentPadding.top + (targetPadding.top - currentPadding.top) * intValue / 100
        val bottom =
            currentPadding.bottom + (targetPadding.bottom - currentPadding.bottom) * intValue / 100
        mMap.setPadding(targetPadding.left, top, targetPadding.right, bottom)
    }



    private fun animateBottomPadding() {
        val targetPadding = getBestViewPadding()
        // Compares only the bottom edge, so a change to the top padding alone does not start an
        // animation.
        if (mMap == null || mMap?.getMapView() == null || mMap?.getPadding() == null || mMap?.getPadding()?.bottom == targetPadding.bottom) {
            return
        }
        // The start padding is captured once, so every frame interpolates from the same origin
        // instead of from the previous frame's padding.
        val currentPadding = mMap.getPadding()
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 200
        animator.addUpdateListener { animation: ValueAnimator ->
            updateBottomPadding(
                currentPadding,
                targetPadding,
                animation
            )
        }
        animator.start()
    }

    // 计算索引
    fun findIndexOfPoi(commonAddressResult: CommonAddressResult): Int {
        // 检查列表是否为空
        if (CollectionUtils.isEmpty(commonAddressResult.getPoiList())) {
            // An empty POI list gives -1, which handleAddressResult reports as the string "-1".
            return -1
        }

        val targetPoi = commonAddressResult.getRpcPoi()
        // 检查目标POI或其base_info是否为空
        if (targetPoi == null || targetPoi.base_info == null) {
            return -1
        }

        // Matching uses poi_id only. For ids [a, b, c] and a target of b, the result is 1.
        val targetPoiId = targetPoi.base_info.poi_id

        // 遍历列表查找匹配的POI
        for (poi in commonAddressResult.getPoiList()) {
            // 检查当前POI的base_info是否为空
            if (poi.base_info != null) {
                // POIs without base_info are skipped. The first matching id wins.
                if (poi.base_info.poi_id == targetPoiId) {
                    // 找到匹配项，返回其索引
                    return commonAddressResult.getPoiList().indexOf(poi)
                }
            }
        }

        // 未找到匹配项
        return -1
    }

    private fun getTargetPoi(): RpcPoi? {
        // A searchTargetAddress takes priority over a valid end point. If neither exists, the
        // result is null.
        return if (mSolmeLioParam.searchTargetAddress != null) {
            RpcPoi(mSolmeLioParam.searchTargetAddress)
        } else if (mSolmeLioParam.isEndPointValid()) {
            mSolmeLioParam.endPoiAddressPair.rpcPoi
        } else {
            null
        }
    }

    private fun getBestViewPadding(): Padding {
        // Both values are in pixels. At density 3, top = 20 + 192 = 212 and bottom =
        // guideBestViewCardHeight + 285, so the best view keeps the point clear of the top bar and
        // the card.
        val top = DEFAULT_BEST_VIEW_PADDING + AddressUtil.dpToPx(mContext, 64f)
        val bottom =
            mBottomConfirmCard!!.guideBestViewCardHeight + AddressUtil.dpToPx(mContext, 95f)
        return Padding(DEFAULT_BEST_VIEW_PADDING, top, DEFAULT_BEST_VIEW_PADDING, bottom)
    }

    // region === PoiSelectPinCallback 回调 Start ===

    private fun handleAddressResult(result: CommonAddressResult?, source: String) {
        // Logs before the null check and reads mSearchPin with !!, so the pin must already be
        // initialised.
        PoiLog.info(TAG, "$source:onCommonAddressChanged--isDrag =" + mSearchPin!!.isDrag() + "--result=" + result)
        // 业务数据校验
        if(result == null) return
        // The report uses the list index from findIndexOfPoi, which is -1 when the result's POI is
        // not in its own list.
        AddressReporter.reportAddressResult(mSolmeLioParam,
            result.getRpcPoi().base_info.poi_id,
            result.getRpcPoi().base_info.displayname,
            findIndexOfPoi(result).toString(),
            result.getOperation(),
            result.getSource(),
            result.getRpcPoi().searchId
        )

        // 移动地图时自动更新下padding
        schedulePaddingUpdate()

        // Stored before the card update and the posted best view, because doBestView reads the
        // coordinates from this field.
        curCommonAddressResult = result
        mBottomConfirmCard?.showConfirmCard(mSearchPin!!.isDrag(), result)

        // 展示降落气泡
        showDropOffBubble(result)

        mSearchPin!!.isDrag()

        // 只有backend和none时自动bestview
        if ("backend".equals(result.getSource(), ignoreCase = true) || "none".equals(result.getSource(), ignoreCase = true)) {
            // Posted to the UI thread so the best view runs after the card has been updated in
            // this pass.
            postDoBestView( "handleAddressResult")
        }
    }

    private fun showDropOffBubble(result: CommonAddressResult?) {
        val poi = result?.getRpcPoi()

        // 先移除，如果有的话
        mSearchPin?.removeBubble(true)

        if (poi == null) return
        if (mSearchPin == null) return

        if (poi.isBaseInfoValid()) {
            // top supplies the bubble's main text and colour, and tip supplies the secondary line.
            var top: ContentAndColor?
            var tip: ContentAndColor?
            // 降落点气泡相关逻辑
            if (poi.extend_info?.dropOffBubbleInfo != null) {
                top = poi.extend_info?.dropOffBubbleInfo?.bubbleTop
                tip = poi.extend_info?.dropOffBubbleInfo?.bubbleBottom
                val dropOffBubble = mSearchPin?.getBubble<CommonPoiSelectBubble>(CommonPoiSelectBubble::class.java)
                if (dropOffBubble != null) {
                    // 埋点参数
                    val extOmegaParam = BubbleOmegaHelper.ExtOmegaParam().apply {
                        pageId = "dropoff_confirm"
                    }
                    dropOffBubble.setExtOmegaParam(extOmegaParam)
                    top?.let {
                        dropOffBubble.setText(it.content)
                            .setTextColor(it.contentColor)
                    }
                    tip?.let {
                        dropOffBubble.setTipsText(it.content)
                    }
                    // The tip colour comes from contentColor. When that is empty, the first
                    // contentattribute colour is used instead.
                    tip?.let {
                        if (!TextUtils.isEmpty(tip.contentColor)) {
                            dropOffBubble.setTipsTextColor(tip.contentColor)
                        } else {
                            if (!CollectionUtils.isEmpty(tip.contentattribute)) {
                                val attr = tip.contentattribute[0]
                                if (!TextUtils.isEmpty(attr.color)) {
                                    dropOffBubble.setTipsTextColor(attr.color)
                                }
                            }
                        }
                    }

                    // 降落点气泡位置
                    val adsorbLatLng = LatLng(poi.base_info.lat, poi.base_info.lng)

                    // A click on a POI, or on a card list item, delays the bubble by 400 ms. All
                    // other operations show it at once.
                    val delay = if ("click_poi" == result?.getOperation() ||
                        "click_card_list_poi" == result?.getOperation()) 400L else 0L

                    dropOffBubble.setShowRightArrow(false)
                    // 延迟显示降落气泡
                    UiThreadHandler.postDelayed(Runnable { showBubble(dropOffBubble, adsorbLatLng) }, delay)
                }
            }
        }
    }

    private fun hideConfirmCard() {
        // The card slides down by its own confirmCardHeight over 360 ms.
        val intValue = mBottomConfirmCard!!.confirmCardHeight
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", 0f, intValue.toFloat())
        animator.duration = 360
        animator.interpolator = InterpolatorProvider.getInstance().getDefaultInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            }

            // Translation is reset to 0 before the card is hidden and set to GONE, so
            // animateCardIn starts from a known state next time.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mBottomConfirmCard.setTranslationY(0f) //恢复初始位置
                mBottomConfirmCard.hideConfirmCard()
                mBottomConfirmCard.visibility = View.GONE
            }

        })
        animator.start()
    }

    override fun onPageHide() {
        super.onPageHide()
    }

    override fun onPageShow(isAnimDelay: Boolean) {
        // Traffic and indoor layers are switched off before the base page shows.
        mMap?.setTrafficEnabled(false)
        mMap?.setIndoorEnabled(false)
        super.onPageShow(isAnimDelay)
        // Applies the saved card padding right after the base page shows, before the
        // card slides in.
        setMapPadding(paddingByCardHeight, 0)
        mBottomConfirmCard?.visibility = View.VISIBLE
        animateCardIn()
    }

    override fun onAddressReceived(address: CommonAddressResult) {
    }

    /**
     * Each call posts its own best view, so several results in quick succession each queue one.
     */
    private fun postDoBestView(source: String) {
        UiThreadHandler.post(Runnable {
            doBestView(source)
        })
    }

    override fun getPageType(): Int {
        // Returns 3 while the pin is being dragged and 2 otherwise. Before mSearchPin exists, the
        // result is 2.
        return if (mSearchPin != null && mSearchPin!!.isDrag()) {
            3
        } else {
            2
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mSearchPin != null) {
            mSearchPin!!.destroy()
        }
    }

    override fun onPinChanged(pinLocation: LatLng, coType: String) {
        // Any pin movement disables confirm until a new result arrives through
        // handleAddressResult.
        disableConfirmButton()
    }

    override fun onFetchAddressStart() {
        disableConfirmButton()
        // The bubble is removed as soon as a fetch starts, so it never shows over a location that
        // is still being resolved.
        mSearchPin?.removeBubble(true)
    }

    override fun onListPageEnter() {
        super.onListPageEnter()
        mSearchPin?.hidePin();
        hideConfirmCard()
    }

    override fun getPageTag(): String {
        return "SEARCH_POI_PAGE_ID"
    }

    override fun onFetchAddressFailed(latLng: LatLng, op: String) {
        // Builds a fallback result from the pin position, drag state and sugRecPoi. It then goes
        // through the same handling as a successful result, so the card still shows.
        curCommonAddressResult = AddressHelper.buildDragAddressResult(
            mContext,
            mSearchPin!!.isDrag(),
            latLng,
            op, sugRecPoi
        )
        handleAddressResult(curCommonAddressResult, "onFetchAddressFailed")
    }

    // endregion === PoiSelectPinCallback 回调 End ===

    fun postAdjustPadding() {
        // Posted so the padding animation reads the card's guide height after the current layout
        // pass.
        UiThreadHandler.post(Runnable { animateBottomPadding() })
    }


    override fun onRelease() {
        super.onRelease()
    }

    override fun onAddressSuccess(commonAddressResult: CommonAddressResult) {
        handleAddressResult(commonAddressResult, "success")
    }

    //兼容 直接展示poi
    fun initFromEntrance(param: SolmeLioParam<*, *>?, entranceType: String) {
        // Defaults that apply when entranceType is unknown. In that case latLng stays null and the
        // pin does not move.
        var sugRecType = "default"
        var latLng: LatLng? = null
        when (entranceType) {
            "rec_map_choose_t", "sug_map_choose_t" -> {
                // The sug entrance gives sug_poi and the rec entrance gives rec_poi, with the
                // string comparison ignoring case.
                sugRecType = if ("sug_map_choose_t".equals(entranceType, true)) {
                    "sug_poi"
                } else {
                    "rec_poi"
                }
                if (param != null && param.endPoiAddressPair != null && param.endPoiAddressPair.rpcPoi != null) {
                    val tagRpcPoi = param.endPoiAddressPair.rpcPoi
                    // 保存需求context
                    sugRecPoi = tagRpcPoi
                    val searchPoiDataPair =
                        SearchPoiDataPair.of(tagRpcPoi, "second_page_poi_type")
                    mMapElementController.showSearchPoi(true, searchPoiDataPair)
                    latLng = LatLng(tagRpcPoi.base_info!!.lat, tagRpcPoi.base_info!!.lng)
                }
            }
            "top_tab_map_choose_t" -> {
                //检查有目的地，取目的地位置
                if (param != null && param.endPoiAddressPair != null && param.endPoiAddressPair.isValid()) {
                    // For the top tab, the end point is preferred. The start point is used only
                    // when there is no valid end, and then the operation becomes rec_tab_head.
                    latLng = LatLng(param.endPoiAddressPair.rpcPoi.base_info.lat,
                        param.endPoiAddressPair.rpcPoi.base_info.lng)
                } else if (param != null && param.startPoiAddressPair != null && param.startPoiAddressPair.isValid()) {
                    latLng = LatLng(param.startPoiAddressPair.rpcPoi.base_info.lat,
                        param.startPoiAddressPair.rpcPoi.base_info.lng)
                    sugRecType = "rec_tab_head"
                }
            }
        }
        PoiLog.info(TAG, "entranceType =" + entranceType + "--initLatLng =" + latLng)
        if (latLng != null) {
            // sugRecPoi and the operation are set before moveToLocation, so the pin presenter has
            // them when the move happens.
            mSearchPin?.setSugRecPoi(sugRecPoi)
            mSearchPin?.setPinOperation(sugRecType)
            mSearchPin?.moveToLocation(latLng, true, MapLevelConfig.getMapLevel("normal_maplevel"), true, "gcj02")
        }
    }
    private fun initSearchPin2() {
        // Built with the application context and the shared map. The presenter is started with
        // this page's own param, not the card's clone.
        mSearchPin = SearchPinPresenter(mContext, mMap)
        AddressUtil.log(TAG, "initSearchPin()--(mSearchPin != null)" + (mSearchPin != null))
        mSearchPin?.start(mSolmeLioParam)
        mSearchPin?.setCallback(this)
    }

    fun showPoi(rpcPoi: RpcPoi, operation: String?) {
        // Same pin update as initFromEntrance, but for a POI given directly. The operation may be
        // null.
        sugRecPoi = rpcPoi
        mSearchPin?.setPinOperation(operation)
        // 刷新framework流程
        mSearchPin?.setSugRecPoi(rpcPoi)
        mSearchPin?.moveToLocation(
                LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng),
                true, MapLevelConfig.getMapLevel("normal_maplevel"), true, "gcj02"
            )
    }

    // 展示底部卡片动画
    private fun animateCardIn() {
        // The card is pushed off screen before the animator starts, so it stays hidden during the
        // 360 ms start delay.
        mBottomConfirmCard?.setTranslationY(cardDefaultHeight.toFloat())
        // The slide uses the shared 400dp cardDefaultHeight, not the card's measured height.
        val destAnimator = ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", cardDefaultHeight.toFloat(), 0f)
        destAnimator.duration = 360
        destAnimator.startDelay = 360
        destAnimator.interpolator = InterpolatorProvider.getInstance().getDefaultInterpolator()
        destAnimator.start()
    }

    private fun schedulePaddingUpdate() {
        // Runs only while sug is enabled. The 100 ms delay lets the card lay out at its new height
        // first.
        if (!mPageState.isSugEnabled()) return
        UiThreadHandler.postDelayed(Runnable {
            applyCardPadding()
        }, 100L)
    }

    private fun applyCardPadding() {
        val map = mMap
        val bottomCard = mBottomConfirmCard ?: return
        // Skips the update while the page is absorbing, so the padding does not change during that
        // state.
        if(map == null || map.getUiSettings() == null || mPageState.isAbsorbing()) {
            return
        }
        val height = bottomCard.confirmCardHeight
        // Saved so onPageShow can reapply the same padding later.
        paddingByCardHeight = height
        // With a card height of 600 at density 3, this passes 600 - 18 = 582 and 24.
        setMapPadding(
            height - DensityUtil.dpToPx(bottomCard.context, 6f),
            DensityUtil.dpToPx(bottomCard.context, 8f)
        )
    }

    private fun disableConfirmButton() {
        // Called from onPinChanged and onFetchAddressStart, so confirm stays off while the address
        // is being resolved.
        mBottomConfirmCard!!.setConfirmButtonClickableAndEnable(false)
    }

}
