package ji

import annotations.AnnotationMarker
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import background.BackgroundHelper
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppEnvironment
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.tools.widgets.KfTextView
import drawable.DrawableConfig
import viewholder.HomeMsgViewHolder

/**
 * Serves as the holder for a weak message card; the button and the whole item both register this
 * holder as click listener, so every click reaches onClick and is told apart by view id.
 */
open class WeakMsgHolder(itemView: View) : HomeMsgViewHolder(itemView), View.OnClickListener {

    companion object {
        @get:JvmStatic
        @AnnotationMarker
        val LAYOUT_ID = R.layout.hh_home_layout_weak_msg_cardview

        /**
         * The view is inflated with attachToRoot false, leaving attachment to the caller, and
         * applyStyle runs once here, so a holder keeps the same style for its whole life and later
         * binds never restyle it.
         */
        fun create(layoutInflater: LayoutInflater, root: ViewGroup?): HHHomeListAdapter.BaseViewHolder {
            return WeakMsgHolder(
                layoutInflater.inflate(
                    LAYOUT_ID, root, false
                )
            ).apply { applyStyle() }
        }
    }

    private val cardView: LinearLayout = itemView.findViewById(R.id.weak_msg_card_container)
    private val titleView: KfTextView = itemView.findViewById(R.id.weak_msg_title)
    private val contentView: KfTextView = itemView.findViewById(R.id.weak_msg_content)
    private val btn: KfTextView = itemView.findViewById(R.id.weak_msg_btn)

    init {
        btn.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    /**
     * Holds the last message given to bind, so click handling can read its bottom link; it stays
     * null until the first bind.
     */
    private var boundMsg: HomeMsg? = null

    // Switches text colors and backgrounds to the alternate style when the config flag is on
    fun applyStyle() {
        // When the flag is off, nothing is changed and the styling from the inflated layout stays
        // in place.
        if (AbTestConfig.getInstance().isEnabled()) {
            val ctx = AppEnvironment.getInstance().getAppContext()
            val color = ContextCompat.getColor(ctx, R.color.color_793F03)
            titleView.setTextColor(color)
            contentView.setTextColor(color)
            btn.setTextColor(color)

            // The card gets a top-to-bottom gradient with corner radius 12 and a stroke of width
            // 1; the layout drawable resource is passed alongside it to BackgroundHelper.
            val cardViewBg = DrawableConfig.Builder().cornerRadius(12)
                .strokeColor(ContextCompat.getColor(ctx, R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(ContextCompat.getColor(ctx, R.color.color_FFF9E5))
                .endColor(ContextCompat.getColor(ctx, R.color.color_FEFCF7))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM).build()
            BackgroundHelper.setBackground(cardView, R.drawable.hh_home_shape_home_msg_card_bg, false, cardViewBg)

            val btnViewBg = DrawableConfig.Builder().cornerRadius(6)
                .strokeColor(ContextCompat.getColor(ctx, R.color.color_F7DDB7))
                .strokeWidth(1)
                .startColor(ContextCompat.getColor(ctx, R.color.white))
                .endColor(ContextCompat.getColor(ctx, R.color.white))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM).build()
            BackgroundHelper.setBackground(
                btn, R.drawable.hh_home_shape_bg_motorcade_click_view, false, btnViewBg
            )
        }
    }

    override fun bind(msgHH: HomeMsg) {
        // Rebinding a message that compares equal to the bound one returns early and leaves the
        // views untouched.
        if (boundMsg == msgHH) return
        boundMsg = msgHH

        titleView.text = msgHH.mTitle
        contentView.text = msgHH.mText
        // The button label is set only when the bottom text is non-empty. Otherwise it is cleared,
        // because holders are reused.
        if (!TextUtils.isEmpty(msgHH.mBottom?.mText)) {
            btn.text = msgHH.mBottom?.mText
        } else {
            btn.text = ""
        }
    }

    override fun onClick(v: View?) {
        // The button id is checked before the item id, and clicks from any other view fall through
        // with no action.
        when (v?.id) {
            R.id.weak_msg_btn -> {
                // If the message has no bottom part or the bottom has no URL, a button click does
                // nothing.
                boundMsg?.mBottom?.let {
                    it.mUrl?.let { url ->
                        PageRouter.getInstance().openUrl(AppEnvironment.getInstance().getAppContext(), url)
                    }
                }
            }
            // This branch requires that bind has already run, because boundMsg!! throws when it is
            // still null.
            itemView.id -> onMsgClick(boundMsg!!)
        }
    }
}
