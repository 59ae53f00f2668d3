/*
 * Binds a home message model into a card-style list item. bind fills the title, content, optional
 * time, tips line and action button, then adjusts the title layout according to which of those
 * ended up visible. Views are looked up once at construction. The holder listens for clicks on
 * both the whole item and the button, and forwards them to the currently bound message. create
 * inflates the card layout and applies the optional experiment styling once per holder.
 */
package viewholder

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import background.BackgroundHelper
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardContentView
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardTitleView
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.DateFormatUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser
import com.kf.universal.pay.onecar.util.setMargin
import drawable.DrawableConfig

open class NormalNewMsgViewHolder(itemView: View) :
    HomeMsgViewHolder(itemView),
    View.OnClickListener {

    private val _msgContainerView = itemView.findViewById<RelativeLayout>(R.id.msg_card_container)
    private val _msgBgImgView = itemView.findViewById<ImageView>(R.id.msg_bg_image_view)
    private val _labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val _titleView = itemView.findViewById<MsgCardTitleView>(R.id.msg_card_title_view)
    private val _contentView = itemView.findViewById<MsgCardContentView>(R.id.msg_card_content_view)
    /**
     * Captured at construction, before any bind changes it, so bind can restore the layout's
     * original value for sources that don't take the single-line override.
     */
    private val _defaultContentLineAdjust = _contentView.textLineAutoAdjust
    private val _tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val _timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    /**
     * The holder is the click listener for both the button and the whole item; onClick tells them
     * apart by view id.
     */
    private val _btn = itemView.findViewById<KfTextView>(R.id.tv_btn).apply {
        setOnClickListener(this@NormalNewMsgViewHolder)
        itemView.setOnClickListener(this@NormalNewMsgViewHolder)
    }

    /**
     * Last bound message. bind compares against it to skip repeated binds, and onClick acts on it,
     * so clicks are expected only after a bind.
     */
    private var _msg: HomeMsg? = null

    /**
     * Reads the visibility left by bindTime and bindButton, so it must run after them. A visible
     * button hides the time and narrows the title to 10 ems; otherwise the title gets 16. The
     * title's top margin is 20dp when there is no label and 15dp when there is one.
     */
    private fun adjustTitleLayout() {
        if (_btn?.visibility == View.VISIBLE) {
            if (_timeTextView.visibility == View.VISIBLE) {
                _timeTextView.visibility = View.GONE
            }
            _titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            _titleView.setMaxEms(TITLE_MAX_EMS_16, TITLE_MAX_EMS_16, TITLE_MAX_EMS_16)
        }
        if (_labelView.visibility == View.GONE) {
            _titleView.setMargin(top = ResourceUtil.getDimensionPixelSize(R.dimen._20_dp))
        } else {
            _titleView.setMargin(top = ResourceUtil.getDimensionPixelSize(R.dimen._15_dp))
        }
    }

    /**
     * A time of zero or below hides the view. Positive values are seconds and are scaled to
     * milliseconds before formatting, e.g. 1,700,000,000 becomes 1,700,000,000,000.
     */
    private fun bindTime(timeInSeconds: Long) = _timeTextView.apply {
        val text = timeInSeconds.takeIf { it > 0 }?.let {
            DateFormatUtil.formatTime(it * 1000, "MM月dd日 HH:mm")
        }
        if (text != null) {
            this.text = text
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    override fun bind(msgHH: HomeMsg) {
        // An equal message is already shown, so nothing is rebound.
        if (_msg == msgHH) {
            return
        }
        _msg = msgHH
        _titleView.refresh(msgHH.mTitle, msgHH.mSubTitle)
        // These two sources get a single adjusted content line; other sources get the content
        // view's initial line setting.
        if (msgHH.mSource == "kfdriver_location_permission_home_msg" || msgHH.mSource == "hh_home_float_permission_home_msg") {
            _contentView.textLineAutoAdjust = 1
        } else {
            _contentView.textLineAutoAdjust = _defaultContentLineAdjust
        }
        _contentView.refresh(msgHH.mText, msgHH.mSubText)
        bindTime(msgHH.mPushTimeInSeconds)
        bindThirdText(msgHH)
        bindButton(msgHH.mActionButton)
        adjustTitleLayout()
    }

    private fun bindButton(btnInfo: HHHomeMsg.ActionButtonBean?) = _btn.apply {
        // Shows the button only when it has non-empty text; a null bean or null text hides it.
        if (btnInfo?.mText?.takeIf { !TextUtil.isEmptyText(it) } != null) {
            text = btnInfo.mText
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    private fun bindThirdText(msgHH: HomeMsg) {
        // Reads the third_text key from the message's extension JSON. Any failure, such as null or
        // malformed JSON, a non-object root or a missing key, is caught and handled like an absent
        // value, which hides the tips view.
        runCatching {
            JsonParser().parse(msgHH.mExtendValue).asJsonObject["third_text"].asString
        }.getOrNull()?.takeIf { !TextUtil.isEmptyText(it) }?.let {
            _tipsTextView.text = it
            _tipsTextView.visibility = View.VISIBLE
        } ?: apply {
            _tipsTextView.visibility = View.GONE
        }
    }

    fun styleViews() {
        // Styling applies only when the message experiment flag is on; otherwise the layout's own
        // look stays.
        if (!AbTestConfig.getInstance().isMsgEnabled) {
            return
        }
        _msgBgImgView.visibility = View.GONE
        val appContext: Context = BusinessApi.getInstance().appContext
        _timeTextView.setTextColor(ContextCompat.getColor(appContext, R.color.color_793F03))
        _tipsTextView.setTextColor(ContextCompat.getColor(appContext, R.color.color_793F03))
        // Card background: rounded corners, a thin stroke, and a gradient running from the start
        // color at the top to the end color at the bottom.
        val cardBgConfig = DrawableConfig.Builder()
            .cornerRadius(12)
            .strokeColor(ContextCompat.getColor(appContext, R.color.color_F7DDB7))
            .strokeWidth(1)
            .startColor(ContextCompat.getColor(appContext, R.color.color_FFF9E5))
            .endColor(ContextCompat.getColor(appContext, R.color.color_FEFCF7))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        BackgroundHelper.setBackground(_msgContainerView, R.drawable.hh_home_shape_home_msg_card_bg, false, cardBgConfig)
        BackgroundHelper.setBackgroundWithColors(
            _btn,
            R.drawable.hh_home_shape_home_msg_card_btn_bg,
            false,
            2,
            ContextCompat.getColor(appContext, R.color.color_FA8002),
            ContextCompat.getColor(appContext, R.color.color_FA8002),
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Item taps and button taps go to different handlers on the bound message.
            itemView.id -> this@NormalNewMsgViewHolder._msg!!.handleItemClick()
            _btn.id -> this@NormalNewMsgViewHolder._msg!!.handleJumpButton()
            else -> {
            }
        }
    }

    companion object {
        private const val TITLE_MAX_EMS_16 = 16
        private const val TITLE_MAX_EMS_10 = 10
        private const val TITLE_MAX_EMS_28 = 16
        @JvmStatic
        protected val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview

        /**
         * Inflates without attaching to root, leaving attachment to the list. Each new holder is
         * styled once here, so later binds don't repeat the styling.
         */
        fun create(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.BaseViewHolder {
            return NormalNewMsgViewHolder(
                layoutInflater.inflate(
                    LAYOUT_ID,
                    root,
                    false,
                ),
            ).also {
                it.styleViews()
            }
        }
    }
}
