package jl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bl.TravelConfirmItemBinding
import el.ConfirmItems
import me.drakeet.multitype.ItemViewBinder

/**
 * One seat count of the travel confirm dialog, marked while chosen; the first disabledCount counts
 * can't be chosen (no tap reaches onClick), the others tell onClick.
 */
class SeatItemBinder(private val disabledCount: Int, private val onClick: (ConfirmItems.SeatOption) -> Unit) :
    ItemViewBinder<ConfirmItems.SeatOption, SeatItemBinder.ViewHolder>() {

    class ViewHolder(val binding: TravelConfirmItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(TravelConfirmItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ConfirmItems.SeatOption) {
        val enabled = item.number > disabledCount
        holder.binding.tvText.text = item.number.toString()
        holder.binding.tvText.isEnabled = enabled
        holder.binding.flContainer.isSelected = item.selected
        holder.binding.root.setOnClickListener(if (enabled) { _ -> onClick(item) } else null)
        holder.binding.root.isClickable = enabled
    }
}
