/*
 * Shows a red-dot image that makes itself visible when a home message is added or updated. On
 * attach it registers with one of two message stores, and MsgBusinessService.isNewVersion picks
 * which one; on detach it unregisters from the store picked by the same check. Old-store messages
 * count unless isMsgTypeOne is true, and new-store messages count unless isHidden is true.
 * Deletions are ignored, and nothing in this view sets it back to hidden.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb
import com.didi.sdk.business.core.msg.api.MsgBusinessService
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.db.HomeMsgDb
import com.peltelin.driver.R

class HomeMsgRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), HHHomeMsgDb.DataChangedListener,
    HomeMsgDb.DataChangedListener {

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setImageResource(R.drawable.hh_main_red_dot)
    }

    /**
     * Callbacks can only arrive between attach and detach, because registration happens here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (MsgBusinessService.getInstance().isNewVersion()) {
            HomeMsgDb.getInstance().addDataChangedListener(this)
        } else {
            HHHomeMsgDb.getInstance().addDataChangedListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Uses the same version check as attach, so the store that got the listener is the one
        // that drops it.
        if (MsgBusinessService.getInstance().isNewVersion()) {
            AppLogger.getInstance().info("消息中心新版本-HomeMsgRedDotView-onDetachedFromWindow")
            HomeMsgDb.getInstance().removeDataChangedListener(this)
        } else {
            AppLogger.getInstance().info("消息中心老版本-HomeMsgRedDotView-onDetachedFromWindow")
            HHHomeMsgDb.getInstance().removeDataChangedListener(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Insert and update follow the same rule: a message whose isMsgTypeOne is false makes the dot
     * visible.
     */
    override fun onInsertMsg(msg: HHHomeMsg) {
        if (!msg.isMsgTypeOne()) {
            visibility = View.VISIBLE
        }
    }

    override fun onUpdateMsg(msg: HHHomeMsg) {
        if (!msg.isMsgTypeOne()) {
            visibility = View.VISIBLE
        }
    }

    override fun onDeleteMsg(msg: HHHomeMsg) {

    }

    override fun onInsertMsg(msg: HomeMsg) {
        if (!msg.isHidden()) {
            visibility = View.VISIBLE
        }
    }


    override fun onUpdateMsg(msg: HomeMsg) {
        if (!msg.isHidden()) {
            visibility = View.VISIBLE
        }
    }

    override fun onDeleteMsg(msg: HomeMsg) {

    }

}
