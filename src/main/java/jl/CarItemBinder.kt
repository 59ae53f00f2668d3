/*
 * Shows each car option of a list as one inflated item: a bind writes the car's title, marks the
 * container while the option is chosen and routes taps to onClick.
 */
package jl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bl.TravelConfirmItemBinding
import el.ConfirmItems
import me.drakeet.multitype.ItemViewBinder

/**
 * One car of the travel confirm dialog: its title, marked while chosen; a tap tells onClick.
 */
class CarItemBinder(private val onClick: (ConfirmItems.CarOption) -> Unit) :
    ItemViewBinder<ConfirmItems.CarOption, CarItemBinder.ViewHolder>() {

    class ViewHolder(val binding: TravelConfirmItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(TravelConfirmItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ConfirmItems.CarOption) {
        holder.binding.tvText.text = item.carItem.title
        holder.binding.flContainer.isSelected = item.selected
        /**
         * The listener is set again on every bind, so a recycled view reports the item it now
         * shows, not an earlier one.
         */
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
