/*
 * Shows one SubInfo as a tappable cell, with a styled value and unit, a title, and an arrow that
 * is visible only when the item has a url. setSubInfoViewData stores the item in _data, which
 * refreshValueText and onClick both read. It also registers the view as its own click listener, so
 * taps do nothing until data has been set. A tap passes a fast-click check, records a tracking
 * event, and then opens the url if there is one.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.UrlRouter
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.util.HomeTrackUtil

class HomeDataPanelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
  : LinearLayout(context, attrs, defStyle), View.OnClickListener {

  private var _data: NIndexMenuResponse.Data.SubInfo? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_data_panel_item, this, true)
    clipChildren = false
  }

  fun setSubInfoViewData(info: NIndexMenuResponse.Data.SubInfo): NIndexMenuResponse.Data.SubInfo? {
    // The comparison uses equals. An equal item skips every view update and returns null, and a
    // new item is stored and returned.
    if (_data != info) {
      this._data = info
      refreshValueText()
      val descView = this.findViewById<KfTextView>(R.id.descView)
      descView.text = info.title

      val descArrow = this.findViewById<View>(R.id.descArrow)
      descArrow.visibility = if (StringUtils.isEmpty(info.url)) View.GONE else View.VISIBLE
      // Goes through super because this class's own setOnClickListener override always throws.
      super.setOnClickListener(this)
      return info
    }
    return null
  }

  private fun refreshValueText() {
    val item = _data
    if (item != null && !StringUtils.isEmpty(item.value)) {
      // For example, value "12.5" with unit "km" builds "12.5 km", and the bold span then covers
      // "12.5".
      val valueString = SpannableString("${item.value} ${item.unit}")
      StringUtils.setBoldSpan(valueString, item.value)
      var start = item.value.indexOf(".")
      if (start != -1) {
        // For "12.5", indexOf gives 2, so start becomes 3 and the range passed is 3 to 4, the
        // digits after the decimal point.
        start += 1
        StringUtils.setRangeSize(valueString, start, item.value.length, resources.getDimensionPixelSize(R.dimen._21sp), false)
      }
      if (!StringUtils.isEmpty(item.unit)) {
        val unitSize = if ("%" == item.unit) R.dimen._12sp else R.dimen._13sp
        // The searched text carries the same leading space used when building the string, so it
        // matches the unit suffix.
        StringUtils.setSubstringSize(valueString, " ${item.unit}", resources.getDimensionPixelSize(unitSize), false)
      }
      val valueView = findViewById<KfTextView>(R.id.valueView)
      valueView.text = valueString
    } else {
      // Clearing the text stops a reused view from showing the previous item's value.
      val valueView = findViewById<KfTextView>(R.id.valueView)
      valueView.text = ""
    }
  }

  // Clicks are handled by this view itself; outside listeners are rejected.
  override fun setOnClickListener(listener: View.OnClickListener?) {
    throw IllegalStateException("Unsupported operation")
  }

  override fun onClick(v: View?) {
    // Rapid repeat taps are dropped before both tracking and routing.
    if (!ClickUtils.isFastClick()) {
      HomeTrackUtil.trackDataClick()
      if (_data != null && !StringUtils.isEmpty(_data!!.url)) {
        UrlRouter.getInstance().openUrl(context, _data!!.url)
      }
    }
  }
}
