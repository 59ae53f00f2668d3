/*
 * Shows a list of fee and deduction items in a RecyclerView, one UniversalTopAreaView per row. The
 * setters store state that onBindViewHolder reads for every row: the intent subject, the card view
 * and its type, the reward and times-card flags, and the confirm-arrival style. Checkbox toggles
 * and deduction taps become UniversalMainPayIntent events on the subject, and each is also tracked
 * through OmegaUtils. setItems replaces the list and rebinds every row, so values set beforehand
 * reach all rows.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fin.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.view.onecar.ICardView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayDiscountPackageView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayMemberCardView
import com.kf.universal.pay.onecar.view.onecar.UniversalPaySaveCardView
import io.reactivex.subjects.PublishSubject

/**
 * With the default empty list, getItemCount returns zero and nothing is bound.
 */
class UniversalTopAreaAdapter(private val context: Context, private var items: List<UniversalViewModel.TotalFeeItem> = emptyList(), ) : RecyclerView.Adapter<UniversalTopAreaAdapter.TopAreaViewHolder>() {

    /**
     * One shared card view, attached only to the row whose channel matches goodsCardType.
     */
    private var payGoodsView: ICardView? = null
    private var goodsCardType = 0
    /**
     * While this is null, every safe-call onNext below does nothing, so intents are dropped.
     */
    private var publishSubject: PublishSubject<UniversalMainPayIntent>? = null
    /**
     * useReward and useTimesCard are sent only as query values on the deduction URL built in
     * onBindViewHolder.
     */
    private var useReward = 1
    private var useTimesCard = 1
    private var showConfirmArrivalStyle = false

    fun getContext(): Context {
        return context
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setPublishSubject(intentObservable: PublishSubject<UniversalMainPayIntent>?) {
        publishSubject = intentObservable
    }

    fun setPayGoodsView(cardView: ICardView, cardType: Int) {
        payGoodsView = cardView
        goodsCardType = cardType
    }

    fun setUseReward(reward: Int) {
        useReward = reward
    }

    fun setUseTimesCard(card: Int) {
        useTimesCard = card
    }

    fun setShowConfirmArrivalStyle(isShow: Boolean) {
        showConfirmArrivalStyle = isShow
    }

     /**
      * Only channels 119 and 177 emit anything; any other channel id is ignored.
      */
     private fun addItem(item: UniversalViewModel.TotalFeeItem) {
        when (item.channelId) {
            119 -> publishSubject?.onNext(UniversalMainPayIntent.TimesCardID(item.deductionId))
            177 -> publishSubject?.onNext(UniversalMainPayIntent.AddChannelID(item.channelId))
        }
    }

     /**
      * Mirrors addItem, but for channel 119 it sends a TimesCardID with an empty id instead of the
      * item's deductionId.
      */
     private fun removeItem(item: UniversalViewModel.TotalFeeItem) {
        when (item.channelId) {
            119 ->  publishSubject?.onNext(UniversalMainPayIntent.TimesCardID(""))
            177 ->  publishSubject?.onNext(UniversalMainPayIntent.RemoveChannelID(item.channelId))
        }
    }

    override fun onBindViewHolder(viewHolder: TopAreaViewHolder, position: Int) {
        // Rows are recycled, so the previous row's listener, checkbox state and card view must be
        // cleared before rebinding.
        resetView(viewHolder.topAreaView)
        val item = items[position]
        // For example, goodsCardType 7 with channelId 110 attaches the member card view. Because
        // the cast uses as?, a card view of another class is passed as null.
        when (goodsCardType) {
            SAVE_CARD_TYPE -> {
                if (item.channelId == 119) {
                    viewHolder.topAreaView.setCardView(payGoodsView as? UniversalPaySaveCardView?)
                }
            }
            MEMBER_CARD_TYPE -> {
                if (item.channelId == 110) {
                    viewHolder.topAreaView.setCardView(payGoodsView as? UniversalPayMemberCardView?)
                }
            }
            DISCOUNT_PACKAGE -> {
                if (item.channelId == 110) {
                    viewHolder.topAreaView.setCardView(payGoodsView as? UniversalPayDiscountPackageView?)
                }
            }
        }
        // Rows without a deduction URL, or any row in confirm-arrival style, get a local checkbox.
        // Other rows open the deduction URL when tapped.
        if (TextUtils.isEmpty(item.deductionURL) || showConfirmArrivalStyle) {
            viewHolder.topAreaView.bindItem(item, false, goodsCardType == SAVE_CARD_TYPE)
            if (item.isShowDeductionCheckbox && !showConfirmArrivalStyle) {
                viewHolder.topAreaView.setCheckboxSelected(item.deductionStatus == 1)
                // This runs on every bind, so scrolling a selected row back into view emits its
                // add intent again.
                if (item.deductionStatus == 1) {
                    addItem(item)
                }
                viewHolder.topAreaView.setCheckboxOnClickListener(View.OnClickListener { v ->
                    val select = item.deductionStatus != 1
                    if (select) {
                        addItem(item)
                    } else {
                        removeItem(item)
                    }
                    publishSubject?.onNext(UniversalMainPayIntent.CheckBoxClick(item.channelId, select))

                    OmegaUtils.trackEvent("kf_pay_deduction_ck", mapOf(
                        "deduction_channel" to item.channelId,
                        "deduction_status" to item.status,
                        "brand_coupon_id" to item.couponId,
                        "deduction_id" to item.deductionId,
                        "select_status" to select
                        )
                    )
                })
            }
        } else {
            viewHolder.topAreaView.bindItem(item, true, goodsCardType == SAVE_CARD_TYPE)
            viewHolder.topAreaView.setCheckboxOnClickListener(View.OnClickListener {
                // For example, deductionURL "p?a=1" with useReward 1 and useTimesCard 0 yields
                // "p?a=1&use_reward=1&use_save_card=0", read at tap time.
                publishSubject?.onNext(UniversalMainPayIntent.DeductionClick("${item.deductionURL}&use_reward=$useReward&use_save_card=$useTimesCard"))

                OmegaUtils.trackEvent("kf_pay_deduction_ck", mapOf(
                    "deduction_channel" to item.channelId,
                    "deduction_status" to item.status,
                    "brand_coupon_id" to item.couponId,
                    "deduction_id" to item.deductionId
                    )
                )
            })
        }

        // This exposure event fires on every bind, including rebinds caused by scrolling or by
        // setItems.
        OmegaUtils.trackEvent("kf_pay_deduction_sw", mapOf(
            "deduction_channel" to item.channelId,
            "deduction_status" to item.status,
            "brand_coupon_id" to item.couponId,
            "deduction_id" to item.deductionId
            )
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TopAreaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.universal_top_area_item, viewGroup, false)
        return TopAreaViewHolder(view)
    }

    fun setItems(items: List<UniversalViewModel.TotalFeeItem>) {
        this.items = items
        // Rebinds all rows, which repeats the add intents and exposure events for every visible
        // row.
        notifyDataSetChanged()
    }

    private fun resetView(view: UniversalTopAreaView) {
        view.setOnClickListener(null)
        view.setCheckboxSelected(false)
        view.setCheckboxOnClickListener(null)
        view.clearState()
    }

    class TopAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topAreaView: UniversalTopAreaView

        init {
            topAreaView = itemView.findViewById(R.id.top_area_view)
        }
    }

    companion object {

        /**
         * These constants are compared against goodsCardType to choose which channel receives the
         * card view.
         */
        const val SAVE_CARD_TYPE = 1
        const val MEMBER_CARD_TYPE = 7
        const val DISCOUNT_PACKAGE = 11
    }
}
