/*
 * Builds one data card from a menu sub-item: the constructor inflates the card layout into itself
 * and binds the item. Binding fills the texts, shows the arrow only when a url exists, records a
 * show event and makes the view its own click listener. Clicks record events and route to the
 * item's url.
 */
package com.didi.sdk.business.core.home.component.widgets.data

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.api.JumpRouter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StringUtils

import android.widget.ImageView
import android.widget.TextView

/**
 * 数据分析接口的数据项View
 * 显示为一个标准的数据卡片，并响应点击事件。使用接口数据进行初始化
 */
class HomeV2DataPanelItemView @JvmOverloads constructor(
    info: NIndexMenuResponse.Data.SubInfo,
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs,defStyle), View.OnClickListener {

    /**
     * Last bound item, read by onClick for the jump target.
     */
    private var _data : NIndexMenuResponse.Data.SubInfo? = null

    init {
        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_v2_data_item, this, true)
        setDataInfoViewData(info)
    }


    private fun setDataInfoViewData(data: NIndexMenuResponse.Data.SubInfo?): NIndexMenuResponse.Data.SubInfo? {

        // A null item, or one equal to the bound item, returns null and leaves the card unchanged;
        // on the first call _data is null, so any non-null item binds.
        val _d = data.takeIf { _data != it } ?: return null
        _data = _d


        findViewById<TextView>(R.id.data_number).text = _d.value
        findViewById<TextView>(R.id.data_unit).text = _d.unit
        findViewById<TextView>(R.id.data_sub_title).text = _d.title

        if (StringUtils.isEmpty(_d.url)) {
            findViewById<ImageView>(R.id.ic_guide_arrow).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ic_guide_arrow).visibility = View.VISIBLE
        }

        //添加 trace
        HomeTrackUtil.trackDataShow(_d.title)
        // Goes through super because this class's own override throws.
        super.setOnClickListener(this)
        return _d
    }

    // The view handles its own clicks; external listeners are rejected
    override fun setOnClickListener(l: OnClickListener?) {
        // error throws IllegalStateException.
        error("Unsupported operation")
    }

    override fun onClick(v: View?) {
        // Quick repeat taps are dropped before any tracking or navigation.
        if (ClickUtils.isFastClick()) return
        _data ?: return

        HomeTrackUtil.trackDataClick()
        JumpRouter.getInstance().jump(_data!!.url, _data!!.urlType, _data!!.title)
        HomeTrackUtil.trackDataClickTitle(_data!!.title)
    }
}
