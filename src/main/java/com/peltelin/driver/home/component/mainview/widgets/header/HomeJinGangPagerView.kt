/*
 * Shows one page of up to four quick-link entries in four fixed item slots plus a divider line,
 * and sizes itself to fit. The constructor inflates the layout and collects the slots in order.
 * Each update call hands slot i the entry at index i. It picks a layout type, a flag and a height
 * from the entry count and the page index, then writes that height into the layout params and
 * returns it.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.foundation.tools.ResourceUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.model.NIndexMenuResponse

/**
 * 首页金刚位PagerView
 *
 */
class HomeJinGangPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the four slots in slot order, so update can pair slot i with list entry i through
     * getOrNull.
     */
    private val itemViews: MutableList<HomeJinGangPagerItemView> = mutableListOf()
    private val itemView1: HomeJinGangPagerItemView
    private val itemView2: HomeJinGangPagerItemView
    private val itemView3: HomeJinGangPagerItemView
    private val itemView4: HomeJinGangPagerItemView
    private val line: View

    init {
        clipChildren = false
        clipToPadding = false
        ResourceUtil.inflate(R.layout.hh_main_layout_home_jingang_pager_view, this as ViewGroup, true)
        itemView1 = findViewById<HomeJinGangPagerItemView>(R.id.itemView1).apply { itemViews.add(this) }
        itemView2 = findViewById<HomeJinGangPagerItemView>(R.id.itemView2).apply { itemViews.add(this) }
        itemView3 = findViewById<HomeJinGangPagerItemView>(R.id.itemView3).apply { itemViews.add(this) }
        itemView4 = findViewById<HomeJinGangPagerItemView>(R.id.itemView4).apply { itemViews.add(this) }
        line = findViewById(R.id.line)
    }

    /**
     * 初始化PagerView
     * @param pageIndex 当前第几屏数据
     * @param list 金刚位数据
     *
     */
    fun update(pageIndex: Int, list: List<NIndexMenuResponse.Data.QuickLink>): Int {
        // The divider is reset to hidden on every call and is shown again only in the first-page
        // layout with one or two entries.
        line.visibility = View.GONE
        // Only 1 to 4 entries are accepted; an empty list or five or more entries throws.
        if (list.size > 4 || list.isEmpty()) {
            throw IllegalArgumentException("The count of jingGang PagerView must be four at most!")
        }

        // With three or four entries every slot gets flag 0 and the height is 90dp. A page index
        // of 0 or below divides the slots equally. With three entries the fourth slot receives
        // null.
        val height: Int = if (list.size >= 3) {
            itemViews.forEachIndexed { index, item ->
                val type = if (pageIndex > 0) {
                    "no_equal_division"
                } else {
                    "equal_division"
                }
                item.update(type, 0, list.getOrNull(index))
            }
            ResourceUtil.getDimensionPixelSize(R.dimen._90_dp)
        } else {
            if (list.size == 2 || list.size == 1) {
                // Later pages keep the unequal 90dp layout even when only one or two entries
                // remain.
                if (pageIndex > 0) {
                    itemViews.forEachIndexed { index, item ->
                        item.update("no_equal_division", 0, list.getOrNull(index))
                    }
                    ResourceUtil.getDimensionPixelSize(R.dimen._90_dp)
                } else {
                    line.visibility = View.VISIBLE
                    if (list.size == 1) {
                        // A single entry on the first page gets a hint placeholder appended to the
                        // caller's own list, so slot 2 shows the hint. If the list is not an
                        // ArrayList, the cast gives null and nothing is added.
                        @Suppress("UNCHECKED_CAST")
                        (list as? ArrayList<NIndexMenuResponse.Data.QuickLink>)?.add(
                            NIndexMenuResponse.Data.QuickLink().apply {
                                // 占位的提示文案
                                content = context.getString(R.string.hh_main_jingangwei_hint)
                            }
                        )
                    }

                    itemViews.forEachIndexed { index, item ->
                        item.update("equal_division", 1, list.getOrNull(index))
                    }
                    // The first page with one or two entries uses the shorter 65dp height.
                    ResourceUtil.getDimensionPixelSize(R.dimen._65_dp)
                }
            } else {
                line.visibility = View.VISIBLE
                itemViews.forEachIndexed { index, item ->
                    item.update("equal_division", 1, list.getOrNull(index))
                }
                ResourceUtil.getDimensionPixelSize(R.dimen._65_dp)
            }
        }
        // This view must already have layout params before update is called. The same height is
        // returned so the caller can size the surrounding pager.
        this.layoutParams = layoutParams.apply {
            this.height = height
        }
        return height
    }

}
