/*
 * Renders one offline-status card in a multitype RecyclerView list: a title, optional location
 * details with feature rows and colored label chips, and an action button. onCreateViewHolder
 * inflates the card binding once per holder. onBindViewHolder then fills it from an Item and hands
 * the feature and label lists to bindFeatures and bindLabels, which rebuild their LinearLayout
 * children on every bind. Tapping a feature icon opens a GuidePop bubble anchored to that icon,
 * while the button moves OnlineStateBusinessService from online to offline and notifies the
 * constructor's callback, with exposure and clicks sent to the tracker along the way.
 */
package zenmevo

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import bm.OfflineInHotmapCardBinding as DriverListenStatusOfflineInHotBlockBinding
import bm.FeatureTagItemBinding
import bm.HotMapItemLabelLayoutBinding as LabelItemBinding
import cm.ClickTracker as Tracker
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimenPx as getDimenPixels
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import model.ListenStatusOffline.Item
import model.ListenStatusOffline.Item.LocationInfo.Feature
import model.ListenStatusOffline.Item.LocationInfo.Label
import me.drakeet.multitype.ItemViewBinder

/**
 * The callback receives the code 10 only right after the button has switched the service from
 * online to offline; no other path in this class invokes it.
 */
class DriverListenStatusOfflineInHotBlockViewBinder(
    private val callback: (Int) -> Unit
) : ItemViewBinder<Item, DriverListenStatusOfflineInHotBlockViewBinder.ViewHolder>() {


    /**
     * Returns at once for a null or empty bubble text; otherwise shows a cancelable, touchable
     * bubble of fixed width below the icon, centered horizontally.
     */
    private fun showGuide(bubbleText: String?, leftIcon: View) {
        if (TextUtil.isEmpty(bubbleText)) return
        var pos = intArrayOf(0, 0)
        // getLocationOnScreen fills pos with the icon's screen x and y, and only the x value,
        // pos[0], is passed on as the last argument of show.
        leftIcon.getLocationOnScreen(pos)
        GuidePop.Builder()
            .text(bubbleText)
            .cancelable(true)
            .width(getDimenPixels(R.dimen._198_dp))//宽度
            .touchable(true)
            .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setArrowOffset(0)
            .build(leftIcon.context).show(
                leftIcon,
                0,
                getDimenPixels(R.dimen.__6_dp),
                pos[0]
            )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Item) {
        // Runs on every bind, so an item scrolled back into view records its exposure again.
        Tracker.trackExposure(1, item.subType)
        holder.binding.apply {
            titleTv.text = item.title
            item.locationInfo?.let {
                locationTv.text = it.locationText
                locationLeftIcon.load(it.leftIcon)
                locationTip.text = it.tip
                locationRightIcon.load(it.rightIcon)
                it.features?.let { features ->
                    bindFeatures(llFeatures, features, item.subType, item.action?.text ?: "")
                }

                it.labels?.let { labels ->
                    bindLabels(llLabels, labels)
                }
            }

            btStartOff.text = item.action?.text
            // The listener is replaced on each bind so it always captures the item currently shown
            // in this recycled holder.
            btStartOff.setOnClickListener {
                if (!ClickUtils.isFastClick()) {
                    // Only an online state is switched and reported to the callback, while the
                    // click itself is tracked even when the service is already offline.
                    if (OnlineStateBusinessService.getInstance().isOnline) {
                        OnlineStateBusinessService.getInstance().setOffline()
                        callback.invoke(10)
                    }
                    Tracker.trackClick(1, item.subType, item.action?.text ?: "")
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(DriverListenStatusOfflineInHotBlockBinding.inflate(inflater, parent, false))
    }

    private fun bindFeatures(
        layoutFeatureRoot: LinearLayout,
        features: List<Feature?>,
        subType: Int,
        text: String
    ) {
        // Holders are reused, so old rows are cleared first; without this, features from the
        // previously bound item would pile up under the new ones.
        layoutFeatureRoot.removeAllViews()
        if (features.isEmpty()) {
            layoutFeatureRoot.visibility = View.GONE
            return
        }
        layoutFeatureRoot.visibility = View.VISIBLE
        features.forEachIndexed { index, feature ->
            if (feature == null) return
            FeatureTagItemBinding
                .inflate(LayoutInflater.from(layoutFeatureRoot.context), layoutFeatureRoot, false)
                .apply {
                    tvFeatureText.text = feature.text
                    if (!TextUtil.isEmpty(feature.highlightText)) {
                        tvFeatureHighlightText.text = feature.highlightText
                        tvFeatureHighlightText.setTextColor(
                            parseColorOrRes(
                                feature.highlightColor,
                                R.color.color_666666
                            )
                        )
                    }
                    // The icon is shown only when there is bubble text to open on tap, so an icon
                    // URL alone leaves it hidden.
                    if (feature.bubbleText.isNullOrEmpty()) {
                        ivIcon.visibility = View.GONE
                    } else {
                        ivIcon.visibility = View.VISIBLE
                        ivIcon.load(feature.iconUrl)
                        ivIcon.setOnClickListener {
                            showGuide(feature.bubbleText, ivIcon)
                            Tracker.trackClick(1, subType, text)
                        }
                    }
                }.also {
                    // Inflating against the parent gives the row root its XML layout params; every
                    // row after the first gets the _4_dp top margin, so with two features index 0
                    // sits flush and index 1 is spaced below it.
                    val marginLayoutParams = it.root.layoutParams as? MarginLayoutParams
                    if (index > 0 && marginLayoutParams != null) {
                        marginLayoutParams.topMargin = getDimenPixels(R.dimen._4_dp)
                    }
                    layoutFeatureRoot.addView(it.root, marginLayoutParams)
                }
        }
    }

    private fun bindLabels(llLabels: LinearLayout, labels: List<Label?>?) {
        // Cleared on every bind for the same holder-reuse reason as the feature rows.
        llLabels.removeAllViews()

        if (labels.isNullOrEmpty()) {
            llLabels.visibility = View.GONE
            return
        }

        llLabels.visibility = View.VISIBLE

        labels.forEachIndexed { index, label ->
            if (label == null) return
            // Indices 0 to 2 are bound and later ones skipped, so a list of five labels shows only
            // the first three.
            if (index > 2) return@forEachIndexed // 最多只显示3个标签

            val labelBinding = LabelItemBinding.inflate(LayoutInflater.from(llLabels.context), llLabels, false)
            labelBinding.root.apply {
                text = label.text
                setTextColor(parseColorOrRes(label.textColor, R.color.color_666666))

                val cornerRadius = getDimenPixels(R.dimen._10_dp).toFloat() // 圆角半径

                val color = parseColorOrRes(label.backgroundColor, R.color.color_14666666)
                // Start and end colors are identical, so the chip gets a solid fill with all four
                // corners rounded by the same _10_dp radius.
                background = GradientDrawable().setColorGradientCorners(
                    color, color, GradientDrawable.Orientation.LEFT_RIGHT,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )

                val marginLayoutParams = layoutParams as? MarginLayoutParams

                // 只有第一个标签不设置 leftMargin
                if (index > 0) {
                    marginLayoutParams?.leftMargin = getDimenPixels(R.dimen._6_dp)

                    // 应用 layoutParams
                    layoutParams = marginLayoutParams
                }

                llLabels.addView(this)
            }
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder can reach the card's views directly.
     */
    class ViewHolder(val binding: DriverListenStatusOfflineInHotBlockBinding) :
        RecyclerView.ViewHolder(binding.root)
}
