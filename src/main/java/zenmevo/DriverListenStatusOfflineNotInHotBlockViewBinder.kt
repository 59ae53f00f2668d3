/*
 * Binds offline listen-status items into RecyclerView cards through the MultiType ItemViewBinder
 * contract. onCreateViewHolder inflates the card binding once per holder, and onBindViewHolder
 * fills it for each item. Binding copies the title, distance and location texts, rebuilds the
 * feature and label rows from the item's location, and wires the start-off button. A click on that
 * button cancels listening, hands navigation info and a constant code to the constructor callback,
 * then records the click. Feature tags with tip text get an icon that opens a guide popup anchored
 * under it, and because holders are recycled, each render method clears its container before
 * adding views.
 */
package zenmevo

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import model.ListenStatusOffline
import bm.FeatureTagItemBinding
import bm.HotMapItemLabelLayoutBinding as LabelItemBinding
import bm.OfflineNotInHotmapCardBinding as ListenStatusOfflineItemBinding
import cm.ClickTracker as DriverTracker
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import me.drakeet.multitype.ItemViewBinder

/**
 * 司机听单状态—下线（not in hotblock）ViewBinder
 */
internal class DriverListenStatusOfflineNotInHotBlockViewBinder(private  val callback: Function2<MapServiceProvider.NavInfo, Int, Unit>): ItemViewBinder<ListenStatusOffline.Item,DriverListenStatusOfflineNotInHotBlockViewBinder.ViewHolder>() {
    /**
     * Shows the tip as an auto-closing popup with an arrow below the anchor view; empty or null
     * text shows nothing.
     */
    private fun showGuidePop(text:String?,anchorView:View){
        if (TextUtil.isEmpty(text)){
            return
        }
        val location = IntArray(2)
        // Fills location with the anchor's on-screen x and y; only x is passed to show, as the
        // horizontal position.
        anchorView.getLocationOnScreen(location)
        GuidePop.Builder()
            .text(text)
            .setAutoClose(true)
            .maxWidth(getDimenPx(R.dimen._198_dp))
            .setShowArrow(true)
            .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .offset(0)
            .attach(anchorView.context)
            .show(anchorView, 0, getDimenPx(R.dimen.__6_dp), location[0] )
    }
    /**
     * 添加标签
     */
    private fun renderFeatures(llFeatures:LinearLayout,features: List<ListenStatusOffline.Item.Location.Feature?>?){
        // Cleared first so a recycled holder never keeps tags from an earlier item.
        llFeatures.removeAllViews()
        if ( features.isNullOrEmpty() ){
            llFeatures.visibility = View.GONE
            return
        }

        llFeatures.visibility = View.VISIBLE
        // Null entries are skipped but keep their index, so for [null, a] tag a still gets the top
        // margin, as if it were second.
        features.orEmpty().forEachIndexed { index, feature ->
            if (feature == null) return@forEachIndexed
            val featureTagItemBinding =
                FeatureTagItemBinding.inflate(LayoutInflater.from(llFeatures.context),
                    llFeatures ,false)
            featureTagItemBinding.tvFeatureText.text = feature.text
            // The highlight text and color are set only when the highlight text is non-empty;
            // otherwise the view keeps what the inflated layout gives it.
            if (!TextUtil.isEmpty(feature.highlightText)) {
                featureTagItemBinding.tvFeatureHighlightText.text = feature.highlightText
                featureTagItemBinding.tvFeatureHighlightText.setTextColor(parseColorOrRes(feature.highlightColor, R.color.color_666666))
            }
            // The icon is shown only when there is tip text, because tapping it opens the popup
            // with that text.
            if ( feature.tipText?.isNotEmpty() == true ){
                featureTagItemBinding.ivIcon.visibility = View.VISIBLE
                featureTagItemBinding.ivIcon.loadImage(feature.iconUrl)
                featureTagItemBinding.ivIcon.setOnClickListener{
                    this.showGuidePop(feature.tipText,featureTagItemBinding.ivIcon)
                }
            }else{
                featureTagItemBinding.ivIcon.visibility = View.GONE
            }
            // With as?, params that are not margin params become null, and then no 4dp gap is set.
            val layoutParams = featureTagItemBinding.root.layoutParams as? ViewGroup.MarginLayoutParams
            if ( index > 0 ){
                layoutParams?.topMargin = getDimenPx(R.dimen._4_dp)
            }
            llFeatures.addView(featureTagItemBinding.root,layoutParams)
        }
    }
    private fun renderLabels(llLabels:LinearLayout,labels: List<ListenStatusOffline.Item.Location.Label?>?){
        llLabels.removeAllViews()
        if (labels.isNullOrEmpty()){
            llLabels.visibility = View.GONE
            return
        }
        llLabels.visibility = View.VISIBLE
        labels.forEachIndexed { index, feature ->
            if (feature == null ) return@forEachIndexed
            // This return leaves renderLabels entirely, not just the lambda, so only indices 0, 1
            // and 2 can be drawn. With five labels, the fourth stops the loop, and a null at index
            // 1 still uses up one of the three slots.
            if (index>2)return
            val labelItemBinding = LabelItemBinding.inflate(LayoutInflater.from(llLabels.context),llLabels ,false)
            val labelRender = labelItemBinding.root
            labelRender.text = feature.text
            labelRender.setTextColor(parseColorOrRes(feature.textColor, R.color.color_666666))
            // The same color is used at both gradient ends, with 10dp on all four corners, which
            // gives a solid rounded pill.
            val labelRenderBgColor = parseColorOrRes(feature.bgColor, R.color.color_14666666)
            labelRender.background = GradientDrawable().setColorGradientCorners(
                labelRenderBgColor,
                labelRenderBgColor,
                GradientDrawable.Orientation.LEFT_RIGHT,
                getDimenPx(R.dimen._10_dp).toFloat(),
                getDimenPx(R.dimen._10_dp).toFloat(),
                getDimenPx(R.dimen._10_dp).toFloat(),
                getDimenPx(R.dimen._10_dp).toFloat()
            )
            // The 6dp left margin separates each label from the one before it; the first label
            // keeps the inflated params.
            val layoutParams = labelRender.layoutParams as? ViewGroup.MarginLayoutParams
            if ( index > 0 ) {
                layoutParams?.leftMargin = getDimenPx(R.dimen._6_dp)
                labelRender.layoutParams = layoutParams
            }
            llLabels.addView(labelRender)
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, item: ListenStatusOffline.Item) {
        // An item without a location records no exposure; the recycled holder's old location
        // texts, tags and start-off action are cleared.
        val location = item.location?:run {
            holder.binding.run {
                this.titleTv.text = item.title
                this.locationTv.text = null
                this.locationTvTip.text = null
                this.locationTvAddress.text = null
                this.txDist.text = item.distance
                renderFeatures(this.llFeatures, null)
                renderLabels(this.llLabels, null)
                this.btStartOff.setOnClickListener(null)
            }
            return
        }
        // Exposure is recorded on every bind of an item with a location, so re-binding after
        // scrolling records it again.
        DriverTracker.trackExposure(1,item.id)
        val navInfoForJump = MapServiceProvider.NavInfo(location.lat,location.lng,location.address, 4, null)
        holder.binding.run {
            this.titleTv.text = item.title
            this.locationTv.text = location.name
            this.locationTvTip.text =location.tip
            this.locationTvAddress.text = location.address
            this.locationTvIcon.loadImage(location.iconUrl)
            if (location.features!=null)
             renderFeatures(this.llFeatures,location.features)
            if (location.labels!=null)renderLabels(this.llLabels,location.labels)
            this.txStartOff.text = item.startOff?.text
            this.txDist.text = item.distance
            this.btStartOff.setOnClickListener {
                // isFastClick filters rapid repeat taps. The order is: cancel listening, invoke
                // the callback with the prebuilt navigation info, then log the click, using an
                // empty string when there is no start-off text.
                if ( !ClickUtils.isFastClick() ){
                    OnlineStateBusinessService.getInstance().cancelListen()
                    this@DriverListenStatusOfflineNotInHotBlockViewBinder.callback.invoke(navInfoForJump, 11)
                    DriverTracker.trackClick(1,item.id,item.startOff?.text?:"")
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val binding = ListenStatusOfflineItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches every card view directly through it.
     */
    class ViewHolder(val binding: ListenStatusOfflineItemBinding) : RecyclerView.ViewHolder(binding.root)
}
