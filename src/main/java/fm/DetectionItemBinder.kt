/*
 * Turns each detection item into a list row: onCreateViewHolder inflates the row binding, Holder
 * keeps it, and onBindViewHolder fills the title and content and sets up an optional setting
 * button. Each bind records an exposure event, and each click on the button records a click event
 * after opening the item's URL, if there is one.
 */
package fm

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import am.DetectionModels.Item
import bm.StrongButtonStateDetectLayoutBinding as DetectionItemBinding
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.statedetection.R
import me.drakeet.multitype.ItemViewBinder
import cm.ClickTracker as Tracker

class DetectionItemBinder(val mContext: Context) : ItemViewBinder<Item, DetectionItemBinder.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(DetectionItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: Item) {
        // This runs on every bind, so a row that scrolls back into view and is bound again reports
        // a second exposure.
        Tracker.trackExposure(1, item.type)
        val binding = holder.binding
        binding.txTitle.text = item.title
        binding.txContent.text = item.content
        // TextUtils.isEmpty is true for both null and "", so a missing setting, missing text or
        // blank text all hide the button; GONE also drops the space it took up.
        if (TextUtils.isEmpty(item.setting?.text)) {
            binding.btSetting.visibility = View.GONE
        } else {
            binding.btSetting.run {
                // Rows are recycled, so VISIBLE must be set again here, or a row last bound to an
                // item with no button would stay GONE.
                visibility = View.VISIBLE
                setTextColor(resources.getColor(R.color.white))
                text = item.setting?.text
                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
                setOnClickListener { _: View ->
                    item.setting?.url?.let {
                        PageRouter.getInstance().openUrl(this@DetectionItemBinder.mContext, it)
                    }
                    Tracker.trackClick(1, item.type, item.setting?.text ?: "")
                }
            }
        }
    }

    class Holder(val binding: DetectionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
