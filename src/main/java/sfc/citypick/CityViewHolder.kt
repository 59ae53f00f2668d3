/*
 * Binds a city row in a picker list, showing the city name and, on tap, returning the row's
 * address as the activity result and closing the activity.
 */
package sfc.citypick

import android.app.Activity
import android.content.Intent
import citydata.CityData
import bl.CityItemViewBinding

/**
 * 城市条目
 */
class CityViewHolder(private val binding: CityItemViewBinding) :
    CityItemHolder(binding.root) {

    override fun bind(itemData: Item?, position: Int) {
        val cityData = itemData?.data as? CityData
        binding.tvCityName.text = cityData?.address?.getCityName()

        binding.root.setOnClickListener {
            // If the context is not an Activity, the tap does nothing.
            val activity = binding.root.context as? Activity
            if (activity != null) {
                val intent = Intent().apply {
                    putExtra("result_city_data", cityData?.address)
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

}
