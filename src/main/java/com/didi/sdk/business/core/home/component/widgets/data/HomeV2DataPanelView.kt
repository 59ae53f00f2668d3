/*
 * A home-screen panel that inflates its own layout and is filled by three separate refresh calls:
 * a headline figure, an optional "more" entry, and a row of up to four sub-items. The head and
 * more refreshes store their data in fields that onClick later reads to navigate through
 * JumpRouter. Click listeners are attached only inside those refresh calls, so taps do nothing
 * until they have run.
 */
package com.didi.sdk.business.core.home.component.widgets.data

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.business.api.JumpRouter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.KfTextView

class HomeV2DataPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_v2_data, this, true)
    }

    private var _headData: NIndexMenuResponse.Data.SubInfo? = null
    private var _moreData: NIndexMenuResponse.Data.DataMore? = null

    fun refreshHeadInfo(headInfo: NIndexMenuResponse.Data.SubInfo?) {
        // The title is tracked before the null check, so a null headInfo or title is tracked as
        // the string "null".
        HomeTrackUtil.trackHeadShow(headInfo?.title.toString())
        _headData = headInfo
        findViewById<KfTextView>(R.id.money_number).text = headInfo?.value
        findViewById<KfTextView>(R.id.money_unit).text = headInfo?.unit
        findViewById<KfTextView>(R.id.money_sub_title).text = headInfo?.title
        findViewById<LinearLayout>(R.id.money_layout).setOnClickListener(this)
    }

    fun refreshMoreBtn(moreInfo: NIndexMenuResponse.Data.DataMore?) {
        _moreData = moreInfo
        if (moreInfo != null) {
            // only an empty (non-null) url hides the entry
            if (moreInfo.url == null || moreInfo.url!!.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.guide_view).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.guide_view).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.guide_view).visibility = View.GONE
        }
        findViewById<KfTextView>(R.id.guide_txt).text = moreInfo?.title
        // The listener is attached even when the entry was just set to GONE, but a gone view
        // receives no taps.
        findViewById<LinearLayout>(R.id.guide_view).setOnClickListener(this)
    }

    fun refreshDataListInfo(subInfoList: List<NIndexMenuResponse.Data.SubInfo>?) {
        if (subInfoList != null) {
            // Clearing first keeps repeated refreshes from stacking item views.
            findViewById<LinearLayout>(R.id.header_bottom).removeAllViews()
            // 最多展示4个
            var list = subInfoList
            // With six items, only the first four are shown; subList is a view over the caller's
            // list, not a copy.
            if (list.size > 4) list = list.subList(0, 4)
            list.forEachIndexed { index, subInfo ->
                val item = HomeV2DataPanelItemView(subInfo, context)
                // A single item matches index 0 first and gets LEFT; with two items they get LEFT
                // and RIGHT.
                item.gravity = when (index) {
                    0 -> Gravity.LEFT
                    list.size - 1 -> Gravity.RIGHT
                    else -> Gravity.CENTER
                }
                findViewById<LinearLayout>(R.id.header_bottom).addView(
                    item,
                    LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                )
            }
            // An empty, non-null list still shows the row, with no children.
            findViewById<LinearLayout>(R.id.header_bottom).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.header_bottom).visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        // The debounce applies to both targets before the view id is checked.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (view?.id) {
            R.id.money_layout -> {
                if (_headData == null) return
                JumpRouter.getInstance()
                    .navigate(_headData!!.url, _headData!!.urlType, _headData!!.title)
                // The click is tracked only after navigation has been requested.
                HomeTrackUtil.trackHeadClick(_headData!!.title)
            }
            R.id.guide_view -> {
                JumpRouter.getInstance()
                    .navigate(_moreData!!.url, _moreData!!.urlType, _moreData!!.title)
            }
        }
    }
}
