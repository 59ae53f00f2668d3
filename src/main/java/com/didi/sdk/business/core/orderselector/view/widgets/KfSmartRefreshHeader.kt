/*
 * A pull-to-refresh header for the order selector that swaps between a pull layout (arrow plus
 * prompt) and a refresh layout (spinner plus loading text) as the refresh state changes. onMoving
 * turns the arrow with the drag distance, and onStateChanged picks the visible layout and its
 * text. The "last updated" label is filled by setLastUpdateTime, which both shows the time and
 * stores it under a key tied to the host context's class. onFinish sets the final text and
 * refreshes that time after a successful refresh.
 */
package com.didi.sdk.business.core.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KfSmartRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClassicsAbstract<KfSmartRefreshHeader>(context, attrs, 0), RefreshHeader {

    /**
     * 获取上下文保存共享变量存储接口
     */
    protected val mShared by lazy(KfSmartRefreshHeaderMSharedClosure2)
    /**
     * 用来存储上次更新时间的Key
     */
    protected val KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME" + context.javaClass.name

    //<editor-fold desc="文本">
    protected val mTextPulling = resources.getString(R.string.hh_orderselector_pull_down_to_refresh)
    protected val mTextRefreshing = resources.getString(R.string.hh_orderselector_pull_to_refresh_loading)
    /**
     * Loading reuses the refreshing text, so both states show the same words.
     */
    protected val mTextLoading = mTextRefreshing
    protected val mTextRelease = resources.getString(R.string.hh_orderselector_release_to_refresh_kf)
    protected val mTextFinish = resources.getString(R.string.hh_orderselector_pull_to_refresh_succeed)
    protected val mTextFailed = resources.getString(R.string.hh_orderselector_pull_to_refresh_fail)
    protected val mTextUpdate = resources.getString(R.string.hh_orderselector_pull_to_refresh_date)
    protected val mTextUpdateToday = resources.getString(R.string.hh_orderselector_pull_to_refresh_date_today)
    //</editor-fold>

    protected var mLastUpdateFormat: DateFormat = SimpleDateFormat(mTextUpdate, Locale.getDefault())
    protected var mLastUpdateTodayFormat: DateFormat = SimpleDateFormat(mTextUpdateToday, Locale.getDefault())
    protected var mLastTime: Date? = null

    protected lateinit var mPullLayout: ViewGroup
    protected lateinit var mRefreshLayout: ViewGroup
    protected lateinit var mTitleText2: KfTextView
    protected lateinit var mLastUpdateText: KfTextView

    init {
        // Keeps the existing horizontal padding and sets both top and bottom padding to the 10dp
        // dimension.
        setPadding(paddingLeft, resources.getDimensionPixelSize(R.dimen._10_dp), paddingRight, resources.getDimensionPixelSize(R.dimen._10_dp))

        View.inflate(context, R.layout.hh_orderselector_layout_refresh_layout_header, this)
        mTitleText = findViewById(R.id.srl_classics_title)
        mArrowView = findViewById(R.id.srl_classics_arrow)
        mProgressView = findViewById(R.id.srl_classics_progress)
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mTitleText2 = findViewById(R.id.srl_classics_title2)
        mPullLayout = findViewById(R.id.pullLayout)
        mLastUpdateText = findViewById(R.id.srl_classics_update)

        //设置颜色不在跟随主题色
        mBackgroundColor = ResourceUtil.getColor(R.color.color_f4f5f7)
        // A null interpolator on a ViewPropertyAnimator means linear interpolation for the
        // spinner's animations.
        mProgressView.animate().setInterpolator(null)

        mSpinnerStyle = SpinnerStyle.values[0]
        // The base class returns this value from onFinish, so the finish or fail text stays
        // visible for 3000 ms before the header collapses.
        mFinishDuration = 3000
        // Tints the arrow with the app theme colour; the !! throws if the inflated arrow view has
        // no drawable.
        DrawableCompat.setTint(mArrowView.drawable!!, AppInfoService.getInstance().getThemeColor())

        var d = resources.getDrawable(R.drawable.hh_orderselector_ic_pull_to_refresh_loading_animated)
        DrawableCompat.setTint(d, AppInfoService.getInstance().getThemeColor())
        mProgressView.setImageDrawable(d)

        // If the context is a FragmentActivity that already holds at least one fragment, the label
        // shows the current time. Otherwise, or if the lookup throws, the stored time is shown, or
        // the current time when nothing is stored yet.
        var updated = false
        try {
            if (context is FragmentActivity) {
                val list = context.supportFragmentManager.fragments
                if (list.size > 0) {
                    updated = true
                    setLastUpdateTime(Date())
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        if (!updated) {
            setLastUpdateTime(Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())))
        }
    }


    /**
     * On success the text becomes the finish text and the time is reset to now, but only if a time
     * has already been set. On failure only the text changes and the previous time stays.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        if (success) {
            mTitleText.text = mTextFinish
            if (mLastTime != null) {
                setLastUpdateTime(Date())
            }
        } else {
            mTitleText.text = mTextFailed
        }

        return super.onFinish(layout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // Both idle and pull-down animate the arrow back to 0 degrees, undoing any turn left
            // by onMoving.
            RefreshState.None   -> {
                mPullLayout.visibility = VISIBLE
                mRefreshLayout.visibility = INVISIBLE
                mArrowView.animate().rotation(0f)
                mTitleText.text = mTextPulling
            }
            RefreshState.PullDownToRefresh -> {
                mPullLayout.visibility = VISIBLE
                mRefreshLayout.visibility = INVISIBLE
                mArrowView.animate().rotation(0f)
                mTitleText.text = mTextPulling
            }
            // The arrow is not reset here, so it keeps the angle onMoving gave it while dragging.
            RefreshState.ReleaseToRefresh -> {
                mPullLayout.visibility = VISIBLE
                mRefreshLayout.visibility = INVISIBLE
                mTitleText.text = mTextRelease
            }
            // Hides the pull layout and shows the separate refresh layout, whose own title carries
            // the loading text.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                mPullLayout.visibility = INVISIBLE
                mRefreshLayout.visibility = VISIBLE
                mTitleText2.setText(mTextRefreshing)
            }
            else                -> {}
        }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        val arrowView2 = mArrowView
        if (isDragging) {
            // Only while the finger is dragging, the range 0.5 to 1.5 of percent is mapped to 0 to
            // 360 degrees, so percent 1.0 gives 180 degrees. Outside that range the arrow keeps
            // its last angle.
            if (percent >= 0.5f && percent < 1.5f) {
                arrowView2.rotation = (360 * (percent - 0.5f));
            }
        }

    }

    /**
     * 设置最后刷新时间
     */
    private fun setLastUpdateTime(date: Date): KfSmartRefreshHeader {
        mLastTime = date
        // A time on the current calendar day counts as today
        mLastUpdateText.text = (if (SimpleDateFormat("yyyyMMdd", Locale.getDefault()).let { it.format(date) == it.format(Date()) }) {
            mLastUpdateTodayFormat
        } else {
            mLastUpdateFormat
        }).format(date)
        // Skipped in the layout editor preview so that nothing is written to storage there.
        if (mShared != null && !isInEditMode) {
            mShared.putLong(KEY_LAST_UPDATE_TIME, date.time)
        }
        return this
    }

    // Always answers with this header itself as the next keyboard navigation cluster
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

}
