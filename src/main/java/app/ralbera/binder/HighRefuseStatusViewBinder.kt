/*
 * Renders one RateStatus item of a multitype RecyclerView list as a card from
 * LowRateRefusePanelItemBinding. onCreateViewHolder inflates the binding and wraps it in
 * RefuseViewHolder. onBindViewHolder then fills it from the model: title and content text, a
 * bottom row whose link label and arrow show only when a URL exists, zero, one or two detail
 * blocks, and an optional styled header. Taps on the bottom row go to onBottomClick, which opens
 * the URL through PageRouter and records a click with the same id used for the exposure logged on
 * bind.
 */
package app.ralbera.binder

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import bm.LowRateRefusePanelItemBinding
import cm.ClickTracker as RateStatusTracker
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.foundation.tools.parseColorOr
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.tools.utils.TextUtil
import model.RateStatusModel.RateStatus
import me.drakeet.multitype.ItemViewBinder

/**
 * The constructor context resolves the arrow tint and is the launch context passed to PageRouter.
 */
class HighRefuseStatusViewBinder(private val context: Context) : ItemViewBinder<RateStatus, HighRefuseStatusViewBinder.RefuseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RefuseViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        return RefuseViewHolder(LowRateRefusePanelItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RefuseViewHolder, rateStatus: RateStatus) {
        // Runs on every bind, so an item rebound after scrolling logs its exposure again.
        RateStatusTracker.trackExposure(0, rateStatus.id)
        val bind = holder.binding

        bind.txTitle.text = rateStatus.title
        bind.txContent.text = rateStatus.content

        // A null bottom yields a null subText, which is handed to formatRichText as is.
        bind.txBottomContent.text = TextUtil.formatRichText(rateStatus.bottom?.subText, AbTestConfig.getInstance().getRichTextStyle())
        // Null or empty bottom/url hides the link label; the ivMore check below and onBottomClick
        // use the same test.
        if (TextUtils.isEmpty(rateStatus.bottom?.url)) {
            bind.txBottomSee.visibility = View.GONE
        } else {
            bind.txBottomSee.visibility = View.VISIBLE
        }
        bind.txBottomSee.text = rateStatus.bottom?.text
        bind.ivIcon.loadImage(rateStatus.bottom?.icon)
        // A failed tint lookup is logged and swallowed so the rest of the bind still runs.
        try {
            val imageTintList = AppCompatResources.getColorStateList(context, R.color.main_color)
            bind.ivMore.imageTintList = imageTintList
        } catch (e: java.lang.Exception) {
            AppLogger.getLogger().log("HighRefuseStatusViewBinder ivMore imageTintList failed")
            e.printStackTrace()
        }
        if (TextUtils.isEmpty(rateStatus.bottom?.url)) {
            bind.ivMore.visibility = View.GONE
        } else {
            bind.ivMore.visibility = View.VISIBLE
        }
        // The listener captures this bind's rateStatus, and each rebind replaces it, so a recycled
        // holder acts on its current item.
        bind.llContentBottom.setOnClickListener { onBottomClick(rateStatus) }
        // A null details list gives a null size and falls to else, as do lists of three or more;
        // the !! below relies on a size of 1 or 2 meaning the list is non-null.
        when (rateStatus.details?.size) {
            1 -> {
                bind.llDetailContentOne.visibility = View.VISIBLE
                bind.llDetailContentTwo.visibility = View.GONE
                bind.txDataTitle.text = rateStatus.details!![0].title
                bind.txDataContent.text = rateStatus.details!![0].content
                bind.txDataFirst.text = rateStatus.details!![0].first
                bind.txDataLast.text = rateStatus.details!![0].last
            }
            2 -> {
                bind.llDetailContentOne.visibility = View.GONE
                bind.llDetailContentTwo.visibility = View.VISIBLE
                bind.txDataTitleTwoLeft.text = rateStatus.details!![0].title
                bind.txDataContentTwoLeft.text = rateStatus.details!![0].content
                bind.txDataTwoLeft.text = rateStatus.details!![0].first
                bind.txDataTwoLeftLast.text = rateStatus.details!![0].last
                bind.txDataTitleTwoRight.text = rateStatus.details!![1].title
                bind.txDataContentTwoRight.text = rateStatus.details!![1].content
                bind.txDataTwoRight.text = rateStatus.details!![1].first
                bind.txDataTwoRightLast.text = rateStatus.details!![1].last
            }
            else -> {
                bind.llDetailContentOne.visibility = View.GONE
                bind.llDetailContentTwo.visibility = View.GONE
            }
        }

        // When head is present, the title becomes 18sp bold and the header image and background
        // are set.
        val head = rateStatus.head
        if (head != null) {
            bind.txTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            bind.txTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            bind.headImg.loadImage(head.image)
            // -1 is opaque white (0xFFFFFFFF) and also the fallback, so an unparsable color gets a
            // plain white rounded background.
            val parseColorOr = head.color.parseColorOr(-1)
            if (parseColorOr == -1) {
                bind.headBg.background = GradientDrawable().setColorGradientCorners(-0x1)
            } else {
                // Masking with 0x20FFFFFF keeps the RGB and caps alpha at 0x20, e.g. 0xFF3366CC
                // becomes 0x203366CC; all four corners use the 12dp radius.
                val curR = getDimenPx(R.dimen._12_dp).toFloat()
                // head color at low alpha, fading to white
                val headDrawable = GradientDrawable().setColorGradientCorners(
                        parseColorOr and 0x20FFFFFF, -0x1,
                        GradientDrawable.Orientation.TOP_BOTTOM, curR, curR, curR, curR)
                bind.headBg.background = headDrawable
            }
        }
    }

    /**
     * Exposes the generated binding so onBindViewHolder reaches each view directly.
     */
    class RefuseViewHolder(val binding: LowRateRefusePanelItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The click is tracked even without a URL, with an empty label when the bottom text is null.
     */
    private fun onBottomClick(rateStatus: RateStatus) {
        if (!TextUtils.isEmpty(rateStatus.bottom?.url)) {
            rateStatus.bottom?.url?.let { PageRouter.getInstance().open(context, it) }
        }
        RateStatusTracker.trackClick(0, rateStatus.id, rateStatus.bottom?.text ?: "")
    }
}
