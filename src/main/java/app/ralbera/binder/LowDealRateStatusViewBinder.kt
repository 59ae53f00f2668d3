/*
 * Binds each RateStatus item to a panel view inside a multitype list. onCreateViewHolder inflates
 * the panel binding and onBindViewHolder fills it: it records an exposure, sets the text fields,
 * shows link cues only when a link exists, and picks a one-column or two-column detail layout from
 * the number of details.
 */
package app.ralbera.binder

import am.RalbeRaData.RateStatus
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import bm.LowRateRefusePanelItemBinding
import cm.ClickTracker as ExposureTracker
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder

/**
 * 功能描述：低成单率事件的Item触发逻辑
 * 1、包含一行数据详情的视图样式逻辑
 * 2、包含两行数据详情的视图样式逻辑
 */
class LowDealRateStatusViewBinder(private val mContext: Context) :
    ItemViewBinder<RateStatus, LowDealRateStatusViewBinder.ViewHolder>() {


    /**
     * Keeps the generated binding so binding code reaches views directly instead of looking them
     * up.
     */
    class ViewHolder(val binding: LowRateRefusePanelItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches the row itself.
         */
        val binding = LowRateRefusePanelItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
    override fun onBindViewHolder(holder: ViewHolder, item: RateStatus) {
        // Runs on every bind, so a recycled row that is bound again records another exposure.
        ExposureTracker.trackExposure(0, item.id)
        with(holder.binding) {
            txTitle.text = item.title
            txContent.text = item.content
            txBottomContent.text = TextUtil.formatRichText(item.bottom?.bottomContent, AbTestConfig.getInstance().getRichTextStyle())
            // The "see" text and the ivMore arrow share one rule: a null or empty link, such as
            // "", sets both to GONE.
            if (TextUtils.isEmpty(item.bottom?.link)) {
                txBottomSee.visibility = View.GONE
            } else {
                txBottomSee.visibility = View.VISIBLE
            }
            txBottomSee.text = item.bottom?.seeText
            if (TextUtils.isEmpty(item.bottom?.link)) {
                ivMore.visibility = View.GONE
            } else {
                ivMore.visibility = View.VISIBLE
            }
            ivIcon.loadImage(item.bottom?.icon)
            // If the tint cannot be resolved, it is logged and skipped, and ivMore keeps whatever
            // tint it had.
            try {
                val colorStateList =
                    AppCompatResources.getColorStateList(mContext, R.color.main_color)
                ivMore.imageTintList = colorStateList
            } catch (e: Exception) {
                AppLogger.getLogger().warn("LowDealRateStatusViewBinder ivMore imageTintList failed")
                e.printStackTrace()
            }
            // The listener is replaced on each bind, so it always uses the current item; a click
            // always records, but only opens a page when the link is non-empty.
            llContentBottom.setOnClickListener {
                if (!TextUtils.isEmpty(item.bottom?.link)) {
                    PageRouter.getRouter().openPage(mContext, item.bottom?.link ?: "")
                }
                ExposureTracker.trackClick(0, item.id, item.bottom?.seeText ?: "")
            }

            // size is null when details is null, and null falls to the else branch; for example, 0
            // or 3 details hide both detail layouts.
            val size = item.details?.size
            when (size) {
                1 -> {
                    llDetailContentOne.visibility = View.VISIBLE
                    llDetailContentTwo.visibility = View.GONE
                    txDataTitle.text = item.details?.get(0)?.title
                    txDataContent.text = item.details?.get(0)?.content
                    txDataFirst.text = item.details?.get(0)?.first
                    txDataLast.text = item.details?.get(0)?.last
                }

                2 -> {
                    llDetailContentOne.visibility = View.GONE
                    llDetailContentTwo.visibility = View.VISIBLE
                    // Detail 0 fills the left column and detail 1 fills the right.
                    txDataTitleTwoLeft.text = item.details?.get(0)?.title
                    txDataContentTwoLeft.text = item.details?.get(0)?.content
                    txDataTwoLeft.text = item.details?.get(0)?.first
                    txDataTwoLeftLast.text = (item.details?.get(0)?.last)
                    txDataTitleTwoRight.text = (item.details?.get(1)?.title)
                    txDataContentTwoRight.text = item.details?.get(1)?.content
                    txDataTwoRight.text = item.details?.get(1)?.first
                    txDataTwoRightLast.text = item.details?.get(1)?.last
                }

                else -> {
                    llDetailContentOne.visibility = View.GONE
                    llDetailContentTwo.visibility = View.GONE
                }
            }
        }
    }
}
