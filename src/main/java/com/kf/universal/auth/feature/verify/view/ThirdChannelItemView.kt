/*
 * Inflates a row with an icon, a label and a check box, and fills them from a payment item model,
 * loading the icon URL with Glide. bindModel only refreshes what is shown. bindModelWithCallback
 * shows the same data and also wires the row and its check box so that a tap checks the box and
 * reports the item id, or -1 when the model is null.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import com.kf.universal.pay.onecar.R

class ThirdChannelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.third_channel_item, this)

    private val mChannelIcon = mView.findViewById<ImageView>(R.id.iv_channel_icon)
    private val mChannelContent = mView.findViewById<TextView>(R.id.tv_channel_content)
    private val mChannelCheck = mView.findViewById<CheckBox>(R.id.cb_channel_arrow)

    fun bindModel(model: UniversalPayItemModel?) {
        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name
        // Only a select state of exactly 1 checks the box; any other value, or a null model,
        // leaves it unchecked.
        mChannelCheck.isChecked = model?.getSelectState() == 1
    }

    fun bindModelWithCallback(model: UniversalPayItemModel?, checkCallBack: (Int) -> Unit) {

        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name
        mChannelCheck.isChecked = model?.getSelectState() == 1
        // Taps only ever set this row's box to checked; nothing here clears the boxes of other
        // rows.
        setOnClickListener {
            mChannelCheck.isChecked = true
            checkCallBack.invoke(model?.id ?: -1)
        }

        // A CheckBox toggles itself on click before this listener runs, so forcing true stops a
        // second tap from unchecking it.
        mChannelCheck.setOnClickListener {
            mChannelCheck.isChecked = true

            checkCallBack.invoke(model?.id ?: -1)
        }

    }

}
