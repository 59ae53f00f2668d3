/*
 * Shows a bottom picker for choosing an order sort type from a caller-supplied list. The
 * constructor builds a header, a cancel/confirm footer and the picker styling. setData installs a
 * provider that always returns that list. A selection requested while the dialog is not visible is
 * held in tempSelectIndex and applied after the view is created. initSelectIndex records the index
 * in effect at that point, so cancel can bring it back on the next showing.
 */
package order.selector.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.foundation.tools.getStringById
import com.didi.sdk.foundation.tools.inflate
import com.didi.sdk.tools.widgets.KfTextView
import viewutil.CornerHelper
import app.picker.BaseDialogFragment
import app.picker.ListFilter
import app.picker.PickerConfig

/**
 * 订单排序类型选择器
 */
class OrderSortTypeDialog(private var selectedListener: SelectedListener? = null) :
    BaseDialogFragment<OrderSelectorSortType>(), View.OnClickListener {

    /**
     * Baseline index captured in onViewCreated; cancel copies it back into tempSelectIndex so the
     * next showing restores it instead of the unconfirmed scroll position.
     */
    private var initSelectIndex: Int? = null
    /**
     * Pending selection waiting for a created, visible view; set by setSelection or cancel and
     * cleared after the posted apply in onViewCreated.
     */
    private var tempSelectIndex: Int? = null

    private val cancelBtn: KfTextView
    private val confirmBtn: KfTextView

    /**
     * Receives the chosen item together with its index.
     */
    interface SelectedListener {
        fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any
    }

    init {
        // header
        val headerView = R.layout.hh_orderselector_layout_order_sort_type_dialog_header.inflate<View>()
        headerView.findViewById<KfTextView>(R.id.titleView).text = R.string.hh_orderselector_pls_select_order_rank_type.getStringById()
        setHeaderView(headerView)

        // footer
        val footerView = R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom.inflate<View>()
        cancelBtn = footerView.findViewById(R.id.cancelBtn)
        cancelBtn.setOnClickListener(this)
        CornerHelper.setCornerBackground(cancelBtn, R.drawable.hh_shape_bg_btn_normal, false, 3)

        confirmBtn = footerView.findViewById(R.id.confirmBtn)
        // Looks up the same view as confirmBtn again; the qualified this is needed because inside
        // apply plain this is the text view, and it routes the click to onClick.
        footerView.findViewById<KfTextView>(R.id.confirmBtn).apply {
            text = resources?.getString(R.string.confirm)
            setOnClickListener(this@OrderSortTypeDialog)
        }
        CornerHelper.setCornerBackground(confirmBtn, R.drawable.hh_shape_bg_btn_highlight, false, 3)
        setFooterView(footerView)

        setCancelable(true)
        setPickerConfig(PickerConfig().apply {
            backgroundResource = R.drawable.hh_bg_intercept_dialog
            paddingTop = 0
            paddingBottom = R.dimen._17_5_dp.dimenToPx()
        })
    }

    override fun adjustPickerHeight() {
        // Fixes the time_picker container height before the base adjustment runs; if that view is
        // not a ViewGroup its height is left as is.
        contentView.findViewById<View>(R.id.time_picker).apply {
            (this as? ViewGroup)?.apply {
                layoutParams = layoutParams.apply {
                    height = R.dimen._167_5_dp.dimenToPx()
                }
            }
        }
        super.adjustPickerHeight()
    }

    override fun notifySelectedItem(columnData: MutableList<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Only column 0 of the picked data and indices is read.
        selectedListener?.onSortTypeSelected(columnData!![0], columnIndex!![0])
    }

    override fun dismiss() {
        // Dismisses only while attached and not hidden; any Throwable from the base dismiss is
        // swallowed.
        if (isAdded && !isHidden) {
            try {
                super.dismiss()
            } catch (e: Throwable) {
                // dismissing may fail if the fragment state is already saved; ignore
            }
        }
    }

    fun setData(data: List<OrderSelectorSortType>) {
        setDataProviders(ConstantDataProvider(data))
    }

    /**
     * Sets the callback for when the item is selected.
     *
     * @param listener The callback that will be invoked on item selection.
     */
    fun setSelectedListener(listener: SelectedListener?) {
        this.selectedListener = listener
    }

    /**
     * filter ignores originData and always returns the constructor list, so the picker shows
     * exactly what setData received.
     */
    class ConstantDataProvider(private val data: List<OrderSelectorSortType>) : ListFilter<OrderSelectorSortType> {
        override fun filter(originData: List<OrderSelectorSortType>?): List<OrderSelectorSortType> {
            return data
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancelBtn -> {
                // Re-queues the baseline index so the unconfirmed choice is discarded next time.
                tempSelectIndex = initSelectIndex
                dismiss()
            }
            R.id.confirmBtn -> {
                // Dismisses first, then lets the base class run its confirm handling.
                dismiss()
                onConfirm()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The outside-tap setting made here takes effect alongside setCancelable(true) from the
        // constructor.
        dialog?.apply {
            // 设置dialog的点击事件
            setCanceledOnTouchOutside(false)
        }
        //读取索引数据并更新
        if (tempSelectIndex != null) {
            // The pending index becomes the new baseline and is applied in a post, after the view
            // has been laid out, then cleared.
            tempSelectIndex?.let {
                initSelectIndex = it
                (view as View).post {
                    setSelection(it)
                    tempSelectIndex = null
                }
            }
        } else {
            // With nothing pending, the baseline is the base class's current selection for column
            // 0.
            initSelectIndex = selectedIndices[0]
        }
    }

    fun setSelection(selectIndex: Int) {
        // For example, setSelection(2) before showing stores 2; onViewCreated later posts
        // setSelection(2) against the created view.
        if (isVisible && !isRemoving) {
            pickerViews?.forEach {
                it.setSelectedIndex(selectIndex)
            }
        } else {
            tempSelectIndex = selectIndex
        }
    }

    companion object {
        fun showDialog(fragmentManager: FragmentManager, data: List<OrderSelectorSortType>,
                       selectedListener: SelectedListener) : OrderSortTypeDialog {
            // Creates the dialog with the listener, installs the list, then shows it under a fixed
            // tag.
            val dialog = OrderSortTypeDialog(selectedListener)
            dialog.setData(data)
            dialog.show(fragmentManager, "orderRankDialog")
            return dialog
        }
    }

}
