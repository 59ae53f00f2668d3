/*
 * Shows a vertical list of fee and deduction rows for payment and turns taps on them into intents
 * and callbacks. The caller first hands in the shared goods view and the intent subject, then
 * calls setData. setData stores the link callback, gives the rows to the adapter and attaches it
 * again so every row is bound again. Binding a row logs an exposure event and fills its texts and
 * icons. It then treats the row as a checkbox row, a link row or a plain row, and may move the
 * single goods view into it. Checkbox rows push times-card or insurance intents plus a
 * CheckBoxClick intent onto the subject.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fin.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.loadUrlImageOnly
import io.reactivex.subjects.PublishSubject

class KfPaymentCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    /**
     * Channel ids compared against TotalFeeItem.channelId; any other id gets no channel-specific
     * handling here.
     */
    companion object {
        private const val COUPON_STATUS_GOODS = 110  // 配送商品

        private const val COUPON_STATUS_TIMES = 119  // 次卡信息

        private const val COUPON_STATUS_INSURANCE = 177  // 保险信息

    }

    /**
     * One view shared by all rows; only a row on the goods channel hosts it, and binding such a
     * row moves it there.
     */
    private var goodsView: View? = null // 配送商品 view

    /**
     * Receives every intent the rows emit; while it is null, each send is skipped through the safe
     * calls.
     */
    private var publishSubject: PublishSubject<UniversalMainPayIntent>? = null

    /**
     * Receives a link row's deductionURL on click; only setData assigns it, so taps before that do
     * nothing.
     */
    private var itemClickCallback: ((String) -> Unit)? = null

    private val adapter = PaymentCouponAdapter()

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    fun setGoodsView(goodsView: View?) {
        this.goodsView = goodsView
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        this.publishSubject = publishSubject
    }

    /**
     * Declared inner so rows can reach the outer subject, goods view and callback.
     */
    inner class PaymentCouponAdapter : RecyclerView.Adapter<PaymentCouponViewHolder>() {
        private var dataList: List<UniversalViewModel.TotalFeeItem>? = null

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCouponViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.kf_payment_coupon_item_view, parent, false)
            return PaymentCouponViewHolder(view)
        }

        /**
         * A null item (list not set or position out of range) makes bind return early, but it is
         * still tracked with all-null params.
         */
        override fun onBindViewHolder(holder: PaymentCouponViewHolder, position: Int) {
            val item = dataList?.getOrNull(position)
            holder.bind(item)

            // 打点事件
            trackDeductionSwitch(item)
        }

        /**
         * Runs on every bind, so scrolling a row back into view or calling setData again logs the
         * event again.
         */
        private fun trackDeductionSwitch(item: TotalFeeItem?) {
            val params = mapOf(
                "deduction_channel" to item?.channelId,   // 抵扣渠道id
                "deduction_status" to item?.status,   // 抵扣状态
                "brand_coupon_id" to item?.couponId,        // 券id
                "deduction_id" to item?.deductionId,      // 抵扣id
            )

            OmegaUtils.trackEvent("kf_pay_deduction_sw", params)
        }

        /**
         * Notifies nothing itself; the outer setData attaches the adapter again so the rows are
         * redrawn.
         */
        fun setData(list: List<TotalFeeItem>) {
            dataList = list
        }
    }


    inner class PaymentCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val goodsContainer: FrameLayout =
            itemView.findViewById<FrameLayout>(R.id.item_goods_container)
        private val icon: ImageView = itemView.findViewById(R.id.item_coupon_icon)
        private val title: TextView = itemView.findViewById(R.id.item_coupon_title)
        private val tagIcon: ImageView = itemView.findViewById(R.id.item_coupon_tag)
        private val fee: TextView = itemView.findViewById(R.id.item_coupon_fee)

        private val checkBox: ImageView = itemView.findViewById(R.id.item_coupon_select)

        private val arrow: ImageView = itemView.findViewById(R.id.item_coupon_arrow)


        /**
         * Returns early on null, so a recycled holder keeps the previous row's content and
         * listener.
         */
        fun bind(itemData: TotalFeeItem?) {
            itemData ?: return

            loadUrlImageOnly(itemView.context, itemData.iconUrl, icon)
            loadUrlImageOnly(itemView.context, itemData.tagIcon, tagIcon)

            title.text = itemData.name
            fee.text = itemData.value

            /**
             * 有 isShowDeductionCheckbox 就需展示 checkbox，没有则为普通item
             */
            if (itemData.isShowDeductionCheckbox) {
                // checkbox展示
                checkBox.visibility = View.VISIBLE
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                arrow.visibility = View.INVISIBLE

                // Read once here; the click listener captures this value, so each tap sends the
                // opposite of the state at bind time until the row is bound again with new data.
                val isCheckbox = itemData.isCurSelected()
                checkBox.isSelected = isCheckbox

                // 次卡、保险
                if (isCheckbox) {
                    // A selected row sends its deduction again on each bind, so the subject sees
                    // the selection after every rebind, not only after a tap.
                    sendDeductionIntent(itemData, true)
                }

                itemView.setOnClickListener {
                    // Example: tapping a checked insurance row (channel 177) sends
                    // RemoveChannelID(177), then CheckBoxClick(177, false), then the click event
                    // with select_status false.
                    val isNowChecked = !isCheckbox
                    sendDeductionIntent(itemData, isNowChecked)
                    publishSubject?.onNext(UniversalMainPayIntent.CheckBoxClick(itemData.channelId, isNowChecked))

                    // 埋点事件
                    trackDeductionCheck(itemData, isNowChecked)
                }

            } else {
                // 其他普通 item
                checkBox.visibility = View.INVISIBLE

                // 点击事件只在有链接的才加设置
                val deductionURL = itemData.deductionURL
                // A null or blank link shows no arrow and removes any listener left from a
                // recycled row.
                if(!deductionURL.isNullOrBlank()) {
                    arrow.visibility = View.VISIBLE
                    // Rows are recycled, so a listener set here stays on the view when it is
                    // rebound; rows with no link and no checkbox clear it below.
                    itemView.setOnClickListener {
                        itemClickCallback?.invoke(deductionURL)
                        // isSelect stays null, so select_status is logged as null for link rows.
                        trackDeductionCheck(itemData)
                    }
                } else {
                    arrow.visibility = View.INVISIBLE
                    itemView.setOnClickListener(null)
                }
            }

            // 配送商品渠道，且配送商品的 view 存在
            if(itemData.channelId == COUPON_STATUS_GOODS && goodsView != null) {
                // A View can have only one parent, so the shared goods view is detached from this
                // container's previous children and from any other row's container before being
                // added.
                goodsContainer.removeAllViews()
                (goodsView?.parent as? ViewGroup)?.removeView(goodsView)
                val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                goodsContainer.addView(goodsView, layoutParams)
                goodsContainer.visibility = View.VISIBLE
            } else {
                goodsContainer.visibility = View.GONE // 其他情况都隐藏配送商品信息
            }
        }


        /**
         * 发送 次卡、保险 抵扣信息
         */
        private fun sendDeductionIntent(item: TotalFeeItem, check: Boolean) {
            val deductionId = item.deductionId

            // Other channels send nothing here; for them only the CheckBoxClick intent from the
            // click listener is emitted.
            when (item.channelId) {
                COUPON_STATUS_TIMES -> {
                    // A check sends the row's deductionId, an uncheck sends an empty id in its
                    // place.
                    publishSubject?.onNext(UniversalMainPayIntent.TimesCardID(if (check) deductionId else ""))
                }

                // Insurance toggles by adding or removing its own channel id, not by sending
                // deductionId.
                COUPON_STATUS_INSURANCE -> {
                    val intent =
                        if (check) UniversalMainPayIntent.AddChannelID(COUPON_STATUS_INSURANCE)
                        else UniversalMainPayIntent.RemoveChannelID(COUPON_STATUS_INSURANCE)
                    publishSubject?.onNext(intent)
                }
            }
        }

        // 埋点：抵扣项点击事件
        private fun trackDeductionCheck(item: TotalFeeItem, isSelect: Boolean? = null) {
            val params = mapOf(
                "deduction_channel" to item.channelId,   // 抵扣渠道id
                "deduction_status" to item.status,   // 抵扣状态
                "brand_coupon_id" to item.couponId,        // 券id
                "deduction_id" to item.deductionId,      // 抵扣id
                "select_status" to isSelect,    // 选中状态
            )

            OmegaUtils.trackEvent("kf_pay_deduction_ck", params)
        }
    }


    /**
     * Setting the same adapter instance again makes the RecyclerView drop its current views and
     * lay out afresh, which is how the new list appears.
     */
    fun setData(list: List<TotalFeeItem>, callback: (String) -> Unit) {
        itemClickCallback = callback
        adapter.setData(list)
        setAdapter(adapter)
    }
}
