/*
 * A confirmation dialog lets the user pick a car option from a horizontal list and a seat count
 * from a four-column grid, then passes both choices and a display string to a listener. show
 * builds the dialog from the caller's data and listener and hands it to DialogHelper for the top
 * activity. onCreateView sets up the window and lists, registers click binders that change the
 * selection in place, then fills both lists from the constructor inputs. Confirm checks the
 * selections, calls the listener and dismisses.
 */
package com.didi.sdk.business.core.sfc.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import bl.TravelConfirmDialogBinding
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.foundation.tools.getDimenPx as dimenPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.appContext
import com.didi.sdk.tools.utils.ktx.getFormattedString
import com.didi.sdk.tools.utils.ktx.string
import el.ConfirmItems
import jl.CarItemBinder
import jl.SeatItemBinder
import me.drakeet.multitype.MultiTypeAdapter
import su.SimpleBaseDialogFragment
import zu.GridItemDecoration
import zu.LinearItemDecoration
import kotlin.math.min

class SFCTravelConfirmDialog(
    private val confirmInfo: ConfirmInfo? = null,
    private val selectCarItem: ConfirmInfo.CarItem? = null,
    private val selectSeatCount: Int? = null,
    private val disableSeatCount: Int? = null
): SimpleBaseDialogFragment() {
    /**
     * Inflated from the application context when the dialog object is built, not in onCreateView,
     * so every view creation returns this same root.
     */
    private val binding = TravelConfirmDialogBinding.inflate(LayoutInflater.from(appContext))

    /**
     * Backing lists shared with the adapters; the binders flip each item's selected flag in place,
     * and updateViews appends to these lists without clearing them.
     */
    private val carItems = mutableListOf<ConfirmItems.CarOption>()
    private val seatItems = mutableListOf<ConfirmItems.SeatOption>()
    private val carListAdapter = MultiTypeAdapter()
    private val seatListAdapter = MultiTypeAdapter()

    fun interface Listener {
        fun onConfirm(carItem: ConfirmItems.CarOption?, seatItem: ConfirmItems.SeatOption, display: String)
    }

    private var selectConfirmChangedListener: Listener? = null

    fun setListener(listener: Listener) {
        this.selectConfirmChangedListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A dialog the fragment manager restores has lost its inputs and listener, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Binders are registered in initView before updateViews assigns items, so every item type
        // has a binder when the adapters bind.
        initView()
        initListeners()
        updateViews()

        return binding.root
    }

    private fun initListeners() {
        binding.layoutBottom.tvConfirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun updateViews() = with(binding) {
        layoutTitle.tvTitle.text = if (TextUtil.isEmptyText(confirmInfo?.title)) string(R.string.hh_sfc_travel_confirm_info_title)
        else confirmInfo?.title

        tvSeatTitle.text = if (TextUtil.isEmptyText(confirmInfo?.seatInfo?.title)) string(R.string.hh_sfc_travel_confirm_info_seat_title)
        else confirmInfo?.seatInfo?.title

        layoutBottom.tvConfirm.text = string(R.string.hh_sfc_btn_confirm)

        // A car is preselected only when its id matches selectCarItem; with no match the first car
        // is selected, and with no cars none is selected and the list is hidden.
        var hasSelect = false
        confirmInfo?.carItems?.forEach { item ->
            val selected = TextUtil.isSameText(item.id, selectCarItem?.id)
            if (selected) hasSelect = true
            carItems.add(ConfirmItems.CarOption(item, selected))
        }
        if (!hasSelect) {
            carItems.firstOrNull()?.apply {
                selected = true
            }
        }
        carListAdapter.items = carItems
        carListAdapter.notifyDataSetChanged()
        rvCarList.isVisible = carItems.isNotEmpty()

        val maxSeatCount = getSeatCount()
        // The selected seat index is clamped to the last seat: with 4 seats and selectSeatCount 6,
        // min(3, 5) picks seat 4; a null or zero selectSeatCount also picks the last seat.
        val defaultSeatCountSelectIndex =
            if ((selectSeatCount != null) && (selectSeatCount >= 1))
                min(maxSeatCount - 1, selectSeatCount - 1) else maxSeatCount - 1
        for (i in 0 until maxSeatCount) {
            seatItems.add(ConfirmItems.SeatOption(i + 1,
                i == defaultSeatCountSelectIndex))
        }
        seatListAdapter.items = seatItems
        seatListAdapter.notifyDataSetChanged()
    }

    private fun initView() {
        val dialogConfig = SimpleBaseDialogFragment.DialogConfig.Builder().apply {
            isCancelable = true
            isCanceledOnTouchOutside = false
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }.build()
        applyDialogConfig(dialogConfig)

        binding.layoutTitle.ivClose.isVisible = false

        binding.rvCarList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCarList.addItemDecoration(LinearItemDecoration(0, dimenPx(R.dimen._11_dp)))
        binding.rvCarList.adapter = carListAdapter
        // A tap marks only the cars whose id equals the tapped car's id as selected, then redraws
        // the whole list.
        carListAdapter.register(ConfirmItems.CarOption::class.java, CarItemBinder {
            carItems.forEach { c -> c.selected = c.carItem.id == it.carItem.id }
            carListAdapter.notifyDataSetChanged()
        })

        binding.rvSeatList.layoutManager = GridLayoutManager(context, 4)
        binding.rvSeatList.addItemDecoration(GridItemDecoration(4, dimenPx(R.dimen._11_dp), dimenPx(R.dimen._11_dp)))
        binding.rvSeatList.adapter = seatListAdapter
        val maxSeatCount = getSeatCount()
        // A null disable count becomes 0, and the count is capped at the seat total, so 6 with 4
        // seats passes 4 to the binder.
        val dissSeatCount = disableSeatCount ?: 0
        val seatBinder = SeatItemBinder(min(dissSeatCount, maxSeatCount)) {
            // A tap keeps selected only the seats whose number equals the tapped one.
            seatItems.forEach { s -> s.selected = s.number == it.number }
            seatListAdapter.notifyDataSetChanged()
        }
        seatListAdapter.register(ConfirmItems.SeatOption::class.java, seatBinder)
    }

    /**
     * A missing count, or one below 1, falls back to 4 seats, so the grid never has zero cells.
     */
    private fun getSeatCount(): Int {
        val seatCount = confirmInfo?.seatInfo?.count ?: 4
        return if (seatCount >= 1) seatCount else 4
    }

    private fun onConfirmClick(v: View?) {
        val selectedCarItem = carItems.firstOrNull { it.selected }
        val hasCarItems = carItems.isNotEmpty()
        // A car is required only when cars are listed; with an empty car list the listener
        // receives a null car.
        if (hasCarItems && (selectedCarItem == null)) {
            ToastHelper2.instance().showToast(R.string.hh_sfc_travel_confirm_info_please_select_car_tip)
            return
        }
        val selectedSeatItem = seatItems.firstOrNull { it.selected }
        if (selectedSeatItem == null) {
            ToastHelper2.instance().showToast(R.string.hh_sfc_travel_confirm_info_please_select_seat_tip)
            return
        }

        // The label is the car title plus "·" before the formatted seat text, or the seat text
        // alone when the title is empty.
        val seatFullStr = R.string.hh_sfc_travel_confirm_info_seat_template.getFormattedString(selectedSeatItem.number)
        val seatLabelStr = if (TextUtil.isEmptyText(selectedCarItem?.carItem?.title)) "" else selectedCarItem?.carItem?.title + "·"
        val displayStr = seatLabelStr + seatFullStr

        // The listener is called before dismiss, and if none was set, confirm just closes the
        // dialog.
        selectConfirmChangedListener?.onConfirm(selectedCarItem, selectedSeatItem, displayStr)
        dismiss()
    }

    companion object {
        /**
         * @param selectSeatCount 选中第几个座位
         */
        @JvmOverloads
        fun show(confirmInfo: ConfirmInfo?, selectCarItem: ConfirmInfo.CarItem?,
                 selectSeatCount: Int? = null,
                 disableSeatCount: Int? = null,
                 listener: Listener) {
            // The dialog is shown on whatever activity BusinessApi reports as topmost, cast to
            // FragmentActivity for its fragment manager.
            val fragmentActivity = BusinessApi.instance().topActivity() as? FragmentActivity
            val dialog = SFCTravelConfirmDialog(confirmInfo, selectCarItem,
                selectSeatCount, disableSeatCount).apply {
                setListener(listener)
            }
            DialogHelper.instance().show(fragmentActivity?.supportFragmentManager, dialog, 0)
        }
    }
}
