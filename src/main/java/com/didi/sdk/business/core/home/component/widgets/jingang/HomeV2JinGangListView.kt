/*
 * Shows up to four quick links in a row of four inflated item views, with a separator line beneath
 * them. update decides, from the link count and the page index, each item's division mode and
 * number flag and whether the line shows. It then sets this view's height to one of two dimensions
 * and returns that height, so the caller can size its container.
 */
package com.didi.sdk.business.core.home.component.widgets.jingang

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.foundation.tools.ResourceUtil

/**
 * 金刚位UI组件
 */
class HomeV2JinGangListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the four items in slot order; update fills them by index, so the order of these adds
     * decides which link lands in which slot.
     */
    private val itemViews = mutableListOf<HomeV2JinGangItemView>()

    private val itemView1: HomeV2JinGangItemView

    private val itemView2: HomeV2JinGangItemView

    private val itemView3: HomeV2JinGangItemView

    private val itemView4: HomeV2JinGangItemView

    private val line : View

    init {
        clipChildren = false
        clipToPadding = false
        // Inflating with this view as parent attaches the layout here, which the later
        // findViewById calls rely on.
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_jingang_list, this)
        itemView1 = findViewById(R.id.jin_gang_item_view1)
        itemViews.add(itemView1)
        itemView2 = findViewById(R.id.jin_gang_item_view2)
        itemViews.add(itemView2)
        itemView3 = findViewById(R.id.jin_gang_item_view3)
        itemViews.add(itemView3)
        itemView4 = findViewById(R.id.jin_gang_item_view4)
        itemViews.add(itemView4)
        line = findViewById(R.id.line)
    }

    /**
     * 按数量刷新每一项并设置高度，返回设置后的高度
     */
    fun update(pageIndex: Int, list: List<NIndexMenuResponse.Data.QuickLink>): Int {
        var w: Int
        // The line is hidden by default and shown only when the compact 65dp layout is chosen.
        line.visibility = GONE
        // Accepts 1 to 4 links; anything else throws before any item is updated.
        if (list.size > 4 || list.isEmpty()) {
            throw IllegalArgumentException("The count of jingGang PagerView must be four at most!")
        }

        var height : Int
        // Example: three links on page 0 give slots 0 to 2 "equal_division", slot 3 gets null from
        // getOrNull, and the height is 90dp.
        if (list.size >= 3) {
            w = 0
            itemViews.forEach {
                it.update(if (pageIndex > 0) "no_equal_division" else "equal_division", 0, list.getOrNull(w))
                w++
            }
            height = ResourceUtil.dimenPx(R.dimen._90_dp)
        } else if (list.size == 2 || list.size == 1) {
            if (pageIndex > 0) {
                w = 0
                itemViews.forEach {
                    it.update("no_equal_division", 0, list.getOrNull(w))
                    w++
                }
                height = ResourceUtil.dimenPx(R.dimen._90_dp)
            } else {
                line.visibility = VISIBLE
                // On page 0 a single link is padded with a hint item, so two slots are filled and
                // the other two get null.
                val shownList = if (list.size == 1) {
                    // 只有一项时补一个提示项
                    val adItem = NIndexMenuResponse.Data.QuickLink()
                    adItem.title = context.getString(R.string.hh_home_jin_gang_hint)
                    list + adItem
                } else list
                w = 0
                itemViews.forEach {
                    it.update("equal_division", 1, shownList.getOrNull(w))
                    w++
                }
                height = ResourceUtil.dimenPx(R.dimen._65_dp)
            }
        } else {
            line.visibility = VISIBLE
            w = 0
            itemViews.forEach {
                it.update("equal_division", 1, list.getOrNull(w))
                w++
            }
            height = ResourceUtil.dimenPx(R.dimen._65_dp)
        }

        // Assumes layout params were already assigned; reassigning them makes the new height take
        // effect.
        layoutParams.let {
            it.height = height
            layoutParams = it
        }
        return height
    }

}
