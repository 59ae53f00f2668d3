/*
 * Binds RalbeRa.Item entries to list rows for a multitype RecyclerView adapter. Each bind records
 * an exposure for the item id and fills in the title and content. It also styles a button that
 * opens the system settings and then records a click.
 */
package im

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import am.RalbeRa
import bm.StrongButtonStateDetectLayoutBinding as RalbeRaItemBinding
import cm.ClickTracker
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.AppUtils
import me.drakeet.multitype.ItemViewBinder

class RalbeRaDelegate : ItemViewBinder<RalbeRa.Item, RalbeRaDelegate.ViewHolder>() {

    class ViewHolder(val binding: RalbeRaItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(
        RalbeRaItemBinding.inflate(inflater, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, item: RalbeRa.Item) {
        /**
         * This runs on every bind, so a row that scrolls back into view is counted again.
         */
        ClickTracker.trackExposure(1, item.id)

        holder.binding.run {
            txTitle.text = item.title
            txContent.text = item.content
            btSetting.run {
                // Recycled holders are reused, so the button is made visible on every bind. When
                // buttonInfo is null, it still shows, with empty text.
                visibility = View.VISIBLE
                setTextColor(resources.getColor(R.color.white))
                text = item.buttonInfo?.text
                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)

                // The listener is replaced on each bind, so a recycled row always acts on its
                // current item.
                setOnClickListener { onSettingClick(item, it) }
            }
        }
    }

    companion object {
        private fun onSettingClick(item: RalbeRa.Item, view: View) {
            AppUtils.openSettings(BusinessApi.instance().appContext, null)
            // Settings open before the click is tracked. A null buttonInfo is recorded with an
            // empty string as its text.
            ClickTracker.trackClick(1, item.id, item.buttonInfo?.text ?: "")
        }
    }
}
