/*
 * A LinearLayout that inflates a bottom guide-and-confirm card and relays that card's events to a
 * single DestinationBottomLayoutListener. Slide offsets, card state changes and guide item clicks
 * are forwarded as they arrive. A tap on the confirm button passes the card's confirmAddress.
 * Every relay uses a null-safe call, so events raised before a listener is set are dropped.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.DeviceWrapper
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.RpcPoi

class SearchBottomLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var solmeLioParam: SolmeLioParam<*, *>? = null

    private var destinationListener: DestinationBottomLayoutListener? = null

    private val bottomGuideConfirmCard: SearchConfirmBottomGuideLayout

    /**
     * Read from the card's laid-out bounds, so it is 0 before layout; for example, top 40 and
     * bottom 340 give 300.
     */
    val confirmCardHeight: Int get() = bottomGuideConfirmCard.run { bottom - top }

    val guideBestViewCardHeight: Int
        get() = bottomGuideConfirmCard.guideBestViewCardHeight


    interface DestinationBottomLayoutListener {
        fun onConfirmPoi(poi: RpcPoi?)

        fun onOffsetChanged(offset: Float)

        fun onGuideItemClick(poi: RpcPoi?)

        fun onBottomCardStateChanged(oldState: Int, newState: Int, cardHeight: Int)
    }

    init {
        // Inflating with this view as the root attaches the views to it, which lets findViewById
        // on the next line find the card.
        LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this)
        bottomGuideConfirmCard = findViewById(R.id.search_guide_confirm_layout)
        bottomGuideConfirmCard.setBottomCardStateChangeListener(object : SearchConfirmBottomGuideLayout.BottomCardStateChangeListener {
            override fun onOffsetChanged(slideOffsets: Float) {
                destinationListener?.onOffsetChanged(slideOffsets)
            }

            override fun onBottomCardStateChanged(oldState: Int, newState: Int, cardRealHeight: Int) {
                destinationListener?.onBottomCardStateChanged(oldState, newState, cardRealHeight)
            }
        })
        // confirmAddress is read when the tap happens, so it reflects the most recent
        // bindCommonAddressResult call.
        bottomGuideConfirmCard.findViewById<View>(R.id.confirm_guide_destination).setOnClickListener {
            destinationListener?.onConfirmPoi(bottomGuideConfirmCard.confirmAddress)
        }

        bottomGuideConfirmCard.setItemClickListener(object : DeviceWrapper.ItemClickListener {
            override fun onItemClick(poi: RpcPoi?) {
                destinationListener?.onGuideItemClick(poi)
            }
        })
    }

    fun setSolmeLioParam(mSolmeLioParam: SolmeLioParam<*, *>?) {
        solmeLioParam = mSolmeLioParam
    }

    /**
     * Only the card is hidden; this layout keeps its own visibility, which showConfirmCard sets
     * back to VISIBLE.
     */
    fun hideConfirmCard() {
        bottomGuideConfirmCard.visibility = View.GONE
    }

    fun showConfirmCard(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        this.visibility = VISIBLE
        bottomGuideConfirmCard.visibility = View.VISIBLE
        bottomGuideConfirmCard.bindCommonAddressResult(commonAddressResult, isDrag)
        // Every show re-enables the confirm button, undoing any earlier call that disabled it.
        setConfirmButtonClickableAndEnable(true)
    }

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        bottomGuideConfirmCard.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    fun setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener: DestinationBottomLayoutListener?) {
        // Replaces any earlier listener; passing null stops all forwarding.
        destinationListener = mOnDestinationBottomLayoutListener
    }
}
