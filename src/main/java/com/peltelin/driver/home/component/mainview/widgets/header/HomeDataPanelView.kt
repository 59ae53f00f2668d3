/*
 * Holds a horizontal row of equally wide HomeDataPanelItemView cells inside an inner itemLayout,
 * drawn on the header background. refreshPanel matches the children to the list by reusing, adding
 * or removing cells. It shows the panel and returns true only for a non-empty list.
 * refreshPanelPadding changes only the bottom padding of itemLayout and keeps the other three
 * sides.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.foundation.tools.ResourceUtil
import com.peltelin.driver.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse

class HomeDataPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

  init {
    this.orientation = HORIZONTAL
    LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_data_panel, this, true)
    setBackgroundResource(R.drawable.hh_main_shape_bg_home_page_header)
  }

  fun refreshPanelPadding(expandBottomPadding: Boolean) {
    findViewById<LinearLayout>(R.id.itemLayout).setPadding(
        findViewById<LinearLayout>(R.id.itemLayout).paddingLeft,
        findViewById<LinearLayout>(R.id.itemLayout).paddingTop,
        findViewById<LinearLayout>(R.id.itemLayout).paddingRight,
        ResourceUtil.getDimenPixelSize(if (expandBottomPadding) R.dimen._56_5_dp else R.dimen._30_dp)
    )
  }

  fun refreshPanel(subInfoList: List<NIndexMenuResponse.Data.SubInfo>?): Boolean {
    if (subInfoList != null && subInfoList.isNotEmpty()) {
      // Reuse existing item views, create missing ones, then drop the surplus.
      subInfoList.forEachIndexed { index, dataItem ->
        val itemView: HomeDataPanelItemView = findViewById<LinearLayout>(R.id.itemLayout).let {
          // Example: with 2 children and 3 items, indexes 0 and 1 reuse the existing cells and
          // index 2 creates a new one.
          if (index < it.childCount) {
            it.getChildAt(index) as HomeDataPanelItemView
          } else {
            createItemView().also { view ->
              findViewById<LinearLayout>(R.id.itemLayout).addView(view)
            }
          }
        }
        itemView.setSubInfoViewData(dataItem)
      }
      // With 4 children and 2 items, the last child is removed twice, leaving 2.
      while (findViewById<LinearLayout>(R.id.itemLayout).childCount > subInfoList.size) {
        findViewById<LinearLayout>(R.id.itemLayout).removeViewAt(findViewById<LinearLayout>(R.id.itemLayout).childCount - 1)
      }
      visibility = View.VISIBLE
      return true
    } else {
      // A null or empty list hides the panel and leaves any existing children in place.
      visibility = View.GONE
      return false
    }
  }

  private fun createItemView(): HomeDataPanelItemView {
    return HomeDataPanelItemView(context).apply {
      // A width of 0 with weight 1 splits the row's width equally across all cells.
      layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }
  }
}
