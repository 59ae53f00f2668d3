/*
 * Shows a single-choice list of destination levels in a RecyclerView. Each row shows a title and a
 * description. The row whose selected flag is 1 gets a rounded two-color gradient background and
 * white text. Tapping a row whose flag is 0 saves its title to LevelSelectionStore, clears every
 * item's flag in the shared list, marks the tapped item and redraws every row, so the caller's
 * list itself holds the new selection.
 */
package mj

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.core.modesettings.LevelSelectionStore
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.RealItems.IsDirect

class DestLevelAdapter(private val context: Context, private val list: ArrayList<IsDirect>) :
    RecyclerView.Adapter<DestLevelAdapter.LevelViewHolder>() {

    /**
     * Looks up the two text views once per holder, so binding does not repeat the lookups.
     */
    class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelTitleTV: TextView = itemView.findViewById(R.id.dest_level_title)
        val levelDescTV: TextView = itemView.findViewById(R.id.dest_level_desc)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.hh_modesettings_dest_level_item_layout, parent, false)
        return LevelViewHolder(view)
    }

    companion object {
        const val DP_RADIUS = 10f
    }

    /**
     * Uses the system display metrics rather than the adapter's context, so 10 dp becomes 30 px at
     * density 3.0.
     */
    fun dpToPx(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            metrics
        )
    }

    /**
     * With two or more colors the drawable gets a gradient in list order along the orientation.
     * With fewer colors, or null, it gets a solid fill of the first color, or 0 when there is
     * none. Each radius is written twice because cornerRadii takes an x and y pair per corner,
     * clockwise from top-left.
     */
    fun applyGradient(
        drawable: GradientDrawable,
        colorStrList: List<String>?,
        gradientOrientation: GradientDrawable.Orientation =
            GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        if (colorStrList != null && colorStrList.size >= 2) {
            val args = colorStrList.map {
                parseColor(it)
            }.toIntArray()
            drawable.colors = args
        } else {
            drawable.setColor(parseColor(colorStrList?.getOrNull(0)))
        }
        drawable.orientation = gradientOrientation
        drawable.cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        return drawable
    }

    /**
     * Returns defaultColor for null or for any string that Color.parseColor rejects, so a bad
     * value gives 0 instead of throwing.
     */
    fun parseColor(colorStr:String?, @ColorInt defaultColor:Int = 0):Int{
        if(colorStr == null){
            return defaultColor
        }
        return runCatching {
            Color.parseColor(colorStr)
        }.getOrDefault(defaultColor)
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val data = list[position]
        holder.levelTitleTV.text = data.title
        holder.levelDescTV.text = data.desc
        // Both branches set the background and both text colors because a recycled holder keeps
        // the styling of its previous row.
        if (data.selected == 1) {
            val colorList = listOf<String>(
                AbTestConfig.getInstance().getGradientStartColor(),
                AbTestConfig.getInstance().getGradientEndColor())
            holder.itemView.background = applyGradient(GradientDrawable(), colorList,
                topLeftRadius = dpToPx(DP_RADIUS),
                topRightRadius = dpToPx(DP_RADIUS),
                bottomLeftRadius = dpToPx(DP_RADIUS),
                bottomRightRadius = dpToPx(DP_RADIUS))
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.itemView.setBackgroundResource(R.drawable.hh_modesettings_on_way_level_low_bg)
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        }
        holder.itemView.setOnClickListener {
            // Taps on the selected row do nothing, and so do taps on items whose flag is neither 0
            // nor 1.
            if (data.selected == 0) {
                LevelSelectionStore.saveTitle(data.title)
                for (i in list.indices) {
                    list[i].selected = 0
                }
                data.selected = 1
                // Every row is rebound because the position of the previously selected row is not
                // tracked.
                notifyDataSetChanged()
            }
        }
    }
}
