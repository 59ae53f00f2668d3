/*
 * Shows hot-map recommendation items as cards in a multitype RecyclerView list. onCreateViewHolder
 * inflates the card binding, and onBindViewHolder fills it for each item: the location text, up to
 * three colored labels, an optional recommend strip whose guide icon opens a bubble, and the
 * divider. It then logs a show event. Tapping the navigate button passes a NavInfo built from the
 * item to HotMapNavigateHelper and logs a click. Holders are recycled, so every optional part is
 * set to shown or hidden on each bind.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bm.RecommendCardLayoutBinding
import bm.HotMapItemLabelLayoutBinding
import tracker.HotMapTracker
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.business.core.hotmap.util.HotMapNavigateHelper
import me.drakeet.multitype.ItemViewBinder

class CommonItemHotMapRecommendViewHolder(
    private val mContext: Context,
    private val callback: (MapServiceProvider.NavInfo?, Int) -> Unit
) : ItemViewBinder<StateDetectHotMapRecommendResponse.Data.Item, CommonItemHotMapRecommendViewHolder.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = RecommendCardLayoutBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    /**
     * A recycled holder still carries the previous item's state, so each optional view gets its
     * visibility set on both branches here.
     */
    override fun onBindViewHolder(holder: Holder, item: StateDetectHotMapRecommendResponse.Data.Item) {
        // The NavInfo is built once per bind and captured by the button listener, so a tap
        // navigates to whichever item was bound most recently.
        val nav = MapServiceProvider.NavInfo(item.name, item.address, item.location)
        with(holder.binding) {
            locationTv.text = item.location
            tvDistanceDesc.text = item.addressDesc

            // renderLabels removes the old label views before adding new ones, so labels never
            // pile up across rebinds.
            renderLabels(holder.binding.llLabels, item.labels)

            // A null recommend falls through to the run branch, which hides the strip. When it is
            // present, the gradient's start and end colors are the same parsed bgColor, so the
            // strip gets one flat color with 10dp on all four corners.
            item.recommend?.also {
                llRecommend.visibility = View.VISIBLE
                llRecommend.background =
                    GradientDrawable().setColorGradientCorners(
                        parseColorOrRes(it.bgColor, R.color.color_FFF4EB),
                        parseColorOrRes(it.bgColor, R.color.color_FFF4EB),
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        getDimenPx(R.dimen._10_dp).toFloat(),
                        getDimenPx(R.dimen._10_dp).toFloat(),
                        getDimenPx(R.dimen._10_dp).toFloat(),
                        getDimenPx(R.dimen._10_dp).toFloat()
                    )
                ivRfIcon.loadImage(it.iconUrl)
                tvRfText.text = it.text
                tvRfText.setTextColor(parseColorOrRes(it.textColor, R.color.color_FB6C02))
                tvRfHighlightText.text = it.highlightText
                tvRfHighlightText.setTextColor(parseColorOrRes(it.highlightColor, R.color.color_FB6C02))
                // The guide icon appears only when there is guide text. Its listener reads
                // guideText from the captured recommend object when tapped.
                if (!it.guideText.isNullOrEmpty()) {
                    ivRfGuideIcon.visibility = View.VISIBLE
                    ivRfGuideIcon.loadImage(it.guideIconUrl)
                    ivRfGuideIcon.setOnClickListener { _ ->
                        showBubble(it.guideText, ivRfGuideIcon)
                    }
                } else {
                    ivRfGuideIcon.visibility = View.GONE
                }

            } ?: run {
                llRecommend.visibility = View.GONE
            }
        }

        holder.binding.tvNaviBtn.setOnClickListener {
            onNaviClick(it, nav, item)
        }

        // INVISIBLE keeps the divider's space in the layout, unlike GONE, so cards with and
        // without a divider keep the same height.
        if (item.showDivider) {
            holder.binding.line.visibility = View.VISIBLE
        } else {
            holder.binding.line.visibility = View.INVISIBLE
        }
        // trackShow runs on every bind, so an item that scrolls out and back into view is logged
        // again.
        HotMapTracker.trackShow(item)
    }

    /**
     * Empty text returns at once. Otherwise the anchor's screen position is read, and its x
     * coordinate is passed as the last argument to show.
     */
    private fun showBubble(text: String, anchorView: View) {
        if (TextUtil.isEmpty(text)) return
        val location = IntArray(2).apply {
            anchorView.getLocationOnScreen(this)
        }
        GuidePop.Builder()
            .text(text)
            .arrowVisible(true)
            .width(getDimenPx(R.dimen._198_dp))
            .shadow(true)
            .gravity(81)
            .yOffset(0)
            .create(anchorView.context)
            .show(anchorView, 0, getDimenPx(R.dimen.__6_dp), location[0])

    }

    /**
     * If mContext is not a FragmentActivity, the safe cast passes null to the navigate helper. The
     * click is tracked after navigation is started.
     */
    private fun onNaviClick(view: View, navInfo: MapServiceProvider.NavInfo, item: StateDetectHotMapRecommendResponse.Data.Item) {
        HotMapNavigateHelper.navigate(mContext as? FragmentActivity, navInfo)
        HotMapTracker.trackClick(item)
    }

    /**
     * With five labels, indices 0 to 2 are inflated and added. Indices 3 and 4 return from the
     * lambda, so the loop still visits them but adds nothing.
     */
    private fun renderLabels(llLabels: LinearLayout, labels: List<StateDetectHotMapRecommendResponse.Data.Item.Label>?) = llLabels.run {
        removeAllViews()
        if (labels == null || labels.isEmpty()) {
            visibility = View.GONE
            return@run
        }
        visibility = View.VISIBLE

        // Only the first three labels are shown
        labels.forEachIndexed { index, label ->
            if (index > 2) return@forEachIndexed
            val itemView = HotMapItemLabelLayoutBinding.inflate(
                LayoutInflater.from(llLabels.context),
                llLabels,
                false
            ).root
            itemView.text = label.text
            itemView.setTextColor(parseColorOrRes(label.textColor, R.color.color_666666))
            itemView.background =
                GradientDrawable()
                    .setColorGradientCorners(
                        parseColorOrRes(label.bgColor, R.color.color_14666666),
                        parseColorOrRes(label.bgColor, R.color.color_14666666),
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        getDimenPx(R.dimen._10_dp).toFloat(),
                        getDimenPx(R.dimen._10_dp).toFloat(),
                        getDimenPx(R.dimen._10_dp).toFloat(),
                        getDimenPx(R.dimen._10_dp).toFloat()
                    )

            // The second and third labels get a 6dp left margin, and the first sits flush with the
            // container's edge.
            if (index > 0) {
                itemView.layoutParams = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    leftMargin = getDimenPx(R.dimen._6_dp)
                }
            }

            addView(itemView)
        }
    }

    /**
     * The holder keeps the generated binding so that bind code can reach each view directly.
     */
    class Holder(val binding: RecommendCardLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
