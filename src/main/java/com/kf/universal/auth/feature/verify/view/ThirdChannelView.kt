/*
 * Stacks one ThirdChannelItemView per payment item vertically, with a thin light divider between
 * neighbouring rows. setItems rebuilds every row and stores the model list. getSelectId scans that
 * list for the first item whose select state is 1. updateModels rebinds the existing rows by
 * position without rebuilding them, so the new list must hold at least as many items as setItems
 * created rows.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.didi.unifylogin.utils.DimensionUtils
import com.kf.universal.pay.biz.model.UniversalPayItemModel

class ThirdChannelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Rows in display order, without the dividers, so index i here matches model i.
     */
    private var mItemViews = mutableListOf<ThirdChannelItemView>()
    private var mThirdMethods: List<UniversalPayItemModel>? = mutableListOf()

    init {
        orientation = VERTICAL
    }

    /**
     * Returns the id of the first model whose state is 1, or -1 when none is selected or the list
     * is null.
     */
    fun getSelectId(): Int {
        mThirdMethods?.let {
            for (model: UniversalPayItemModel in it) {
                if(1 == model.getSelectState()) {
                    return model.id
                }
            }
        }
        return -1
    }

    fun setItems(models: List<UniversalPayItemModel>?, checkCallBack: (Int) -> Unit) {
        mThirdMethods = models

        // Clearing both the children and the row list keeps the indexes aligned. For example,
        // three models give five children (three rows and two dividers) and three entries in
        // mItemViews.
        removeAllViews()
        mItemViews = mutableListOf()
        models?.forEachIndexed { index, universalPayItemModel ->
            // separate consecutive items with a thin line
            if(0 != index) {
                addDivider()
            }

            addItem(universalPayItemModel, checkCallBack)
        }
    }

    private fun addDivider() {
        val dividerView = View(context)
        dividerView.setBackgroundColor(Color.parseColor("#F3F4F5"))
        // One dp high and full width, inset by 30dp on each side.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dp2px(context, 1f))
        lp.marginStart = DimensionUtils.dp2px(context, 30f)
        lp.marginEnd = DimensionUtils.dp2px(context, 30f)
        addView(dividerView, lp)
    }

    fun updateModels(methods: List<UniversalPayItemModel>?) {
        mThirdMethods = methods
        // Passing a null list binds null to every row, which leaves each box unchecked.
        mItemViews.forEachIndexed { index, view ->
            view.bindModel(methods?.get(index))
        }

    }

    private fun addItem(model: UniversalPayItemModel, checkCallBack: (Int) -> Unit) {
        val view = ThirdChannelItemView(context)
        view.bindModelWithCallback(model, checkCallBack)
        // The row is added as a child and also tracked, so updateModels can rebind it later.
        addView(view)
        mItemViews.add(view)
    }

}
