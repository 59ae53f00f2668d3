package sfc.citypick

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the car-pool city picker's list, filled from one [Item]. */
abstract class CityItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(itemData: Item?, position: Int)
}

/** One entry of the city picker's list: what the row shows ([data], a city for a city row). */
class Item(val data: Any?)
