/*
 * Binds one order card item into a RecyclerView row for a multitype adapter. The binder builds a
 * ViewHolder per row and hands it the invite and card-click callbacks and the optional travelId.
 * onBindViewHolder then passes the item and its adapter position to bind. bind fills in the route,
 * time, price, tags and optional top-right tag, and waits for the next layout pass to size the
 * address labels. It then wires click listeners that skip fast repeat clicks, call the supplied
 * callback and log a tracking event.
 */
package il

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bl.LayoutOrderItemBinding
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.foundation.tools.setTextOrEmptyWithCallbacks
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.color
import com.didi.sdk.tools.utils.ktx.dimensionPixelSize
import el.OrderCardModel
import me.drakeet.multitype.ItemViewBinder

/**
 * travelId decides the tracking page. When it is empty the page is "sfc_home", otherwise
 * "sfc_join_order".
 */
class OrderCardBinder(
    private val inviteBlock: ((SFCOrderResponse.OrderCard?, BroadOrderCheatModel?) -> Unit),
    private val cardClickBlock: (SFCOrderResponse.OrderCard?) -> Unit,
    private val travelId: String? = null
) : ItemViewBinder<OrderCardModel.Item, OrderCardBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The binding is inflated with attachToRoot false because RecyclerView attaches the row
        // view itself.
        return ViewHolder(LayoutOrderItemBinding.inflate(inflater, parent, false), inviteBlock, cardClickBlock, travelId)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OrderCardModel.Item) {
        // absoluteAdapterPosition only feeds the top-margin rule in bind. When it is NO_POSITION
        // (-1), the first-row branch is taken.
        holder.bind(item, holder.absoluteAdapterPosition)
    }

    companion object {

        /**
         * Resolved once and shared by every holder. It is the gap kept between an address and its
         * distance label.
         */
        private val ADDRESS_SPACE_WIDTH = R.dimen._18_dp.dimensionPixelSize
    }

    class ViewHolder(
        private val binding: LayoutOrderItemBinding,
        private val inviteBlock: (SFCOrderResponse.OrderCard?, BroadOrderCheatModel?) -> Unit,
        private val cardClickBlock: (SFCOrderResponse.OrderCard?) -> Unit,
        private val travelId: String?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: OrderCardModel.Item, position: Int) {
            val card = data.card

            with(binding.tvInviteBtn) {
                // The invite button keeps the order id. Its cheatModel is read back when the
                // invite is clicked.
                setOrderId(card?.routeInfo?.orderId)
            }

            binding.tvMatchText.setTextOrEmptyWithCallbacks(card?.matchInfo?.text)
            binding.tvDepartureTime.text = card?.departure?.text

            // Null route fields become empty strings, so the measurements below always get text to
            // measure.
            val fromAddress = card?.routeInfo?.fromAddress ?: ""
            val fromDistance = card?.routeInfo?.fromDistance ?: ""

            // Limit the address width so the distance label still fits in the row
            val fromViewTreeObserver = binding.llFromAddress
                .viewTreeObserver
            fromViewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the width is applied once for this
                    // registration. Left in place, it would run on every layout pass and trigger
                    // more layouts by resetting layoutParams.
                    binding.llFromAddress.viewTreeObserver.removeOnGlobalLayoutListener (this)
                    // Assigning layoutParams again requests a new layout, so the changed width
                    // takes effect.
                    binding.tvFromAddress.layoutParams =
                        binding.tvFromAddress.layoutParams.let {
                            // The width is the smaller of the address's own text width and the row
                            // width minus the gap minus the distance width. The distance width is
                            // capped at half the row. For example, take a 600 px row, a 54 px gap
                            // and a distance of 120 px: 600 − 54 − 120 = 426. An address measuring
                            // 500 px gets 426, while one measuring 200 px keeps 200. A 400 px
                            // distance is capped at 300, which leaves 246.
                            it.width =
                                minOf(
                                    binding.tvFromAddress.paint.measureText(fromAddress)
                                        .toInt(),
                                    (binding.llFromAddress.width-
                                            ADDRESS_SPACE_WIDTH-
                                            minOf(
                                                binding.tvFromDist.paint.measureText(
                                                    fromDistance
                                                )
                                                    .toInt(),
                                                binding.llFromAddress.width / 2
                                            ))
                                )
                            // The same params object is returned so it can be reassigned to the
                            // view.
                            it
                        }
                }
            })

            // The listener measures the captured strings, not the TextView contents, so setting
            // the text after registering it is fine.
            binding.tvFromAddress.text = fromAddress
            binding.tvFromDist.text = fromDistance

            val toAddress = card?.routeInfo?.toAddress ?: ""
            val toDistance = card?.routeInfo?.toDistance ?: ""

            // Same sizing pass as the departure row, applied to the destination row and its
            // distance label.
            binding.llToAddress.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.llToAddress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.tvToAddress.layoutParams =
                        binding.tvToAddress.layoutParams.let {
                            it.width =
                                minOf(
                                    binding.tvFromAddress.paint.measureText(toAddress).toInt(),
                                    (
                                            binding.llToAddress.width-
                                                    ADDRESS_SPACE_WIDTH-
                                                    minOf(
                                                        binding.tvToDist.paint.measureText(toDistance)
                                                            .toInt(),
                                                        binding.llToAddress.width / 2
                                                    )
                                            )
                                )
                            it
                        }
                }
            })

            binding.tvToAddress.text = card?.routeInfo?.toAddress
            binding.tvToDist.text = toDistance

            // The price text is styled through TextUtil with the fixed arguments shown and an
            // orange colour resource.
            binding.tvPayPrice.text = TextUtil.buildStyledText(
                card?.price?.text,
                17,
                R.color.color_FA6528.color,
                true
            )

            binding.tvInviteBtn.text = card?.invite?.text

            // The safe cast skips the apply block when the root params are not MarginLayoutParams.
            binding.root.layoutParams = (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Only the first row gets a 10 dp top margin. Later rows get 0, so the spacing
                // does not add up down the list.
                topMargin = if (position > 0) 0 else R.dimen._10_dp.dimensionPixelSize
            }

            // A null tag list becomes an empty ArrayList, so setTags never receives null.
            binding.tflTagFlowLayout.setTags(ArrayList(card?.tags ?: emptyList()))

            with (binding) {
                val topRightTag = card?.topRightTag
                // Both branches set the title margin and the tag visibility. A recycled holder
                // would otherwise keep the state from a previous card.
                if (topRightTag != null && topRightTag.isVisible) {
                    (cardItemTitleLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = R.dimen._25_dp.dimensionPixelSize
                    tvTopRightTag.visibility = View.VISIBLE
                    // This colour is the fallback for either gradient end when parseColorOrRes
                    // cannot use the supplied value.
                    val defaultColorId = R.color.color_FEF2E9
                    val startColor =
                        parseColorOrRes(topRightTag.colorStart, defaultColorId)
                    val endColor =
                        parseColorOrRes(topRightTag.colorEnd, defaultColorId)
                    val largeRadius = R.dimen._16_dp.dimensionPixelSize.toFloat()
                    val smallRadius = R.dimen._8_dp.dimensionPixelSize.toFloat()
                    tvTopRightTag.text = topRightTag.text
                    tvTopRightTag.setTextColor(
                        parseColorOrRes(
                            topRightTag.textColor,
                            R.color.color_white
                        )
                    )
                    // The background is a left-to-right gradient from startColor to endColor. The
                    // large and small radii are passed alongside two zero values.
                    tvTopRightTag.background =
                        GradientDrawable().setColorGradientCorners(
                            startColor,
                            endColor,
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            0f,
                            largeRadius,
                            0f,
                            smallRadius
                        )
                } else {
                    // With no visible tag, the title sits at 15 dp instead of 25 dp.
                    tvTopRightTag.visibility = View.GONE
                    (cardItemTitleLayout.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = R.dimen._15_dp.dimensionPixelSize
                }
            }

            // Listeners are set again on every bind, so the closures capture the item that is
            // currently bound.
            bindClickListeners(data)
        }

        /**
         * Values may be null when travelId or the order id is missing.
         */
        private fun trackParams(item: OrderCardModel.Item): Map<String, Any?> {
            return mapOf(
                Pair("travel_id", travelId),
                Pair("order_id", item.card?.routeInfo?.orderId),
                Pair("page", if (TextUtil.isEmptyText(travelId)) "sfc_home" else "sfc_join_order")
            )
        }

        private fun bindClickListeners(data: OrderCardModel.Item) {
            with(binding) {
                // 邀请点击
                tvInviteBtn.setOnClickListener {
                    // A fast repeat click returns before both the callback and the tracking event.
                    if (ClickUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    // The callback runs before the event is tracked, and it gets both the card and
                    // the button's cheatModel.
                    inviteBlock.invoke(data.card, tvInviteBtn.cheatModel)
                    EventTracker.instance.trackEvent("hh_sfc_ordercard_invite_ck", trackParams(data))
                }
                // 点击
                root.setOnClickListener {
                    if (ClickUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    // A tap anywhere on the row passes only the card. The invite button handles
                    // its own clicks with the listener above.
                    cardClickBlock.invoke(data.card)
                    EventTracker.instance.trackEvent("hh_sfc_ordercard_ck", trackParams(data))
                }
            }
        }
    }
}
