package com.didi.sdk.business.core.home.component.widgets.growth_system

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ui.GrowthSystemViewBinding

/**
 * The home header's growth system card (hh_home_growth_system, the layout [GrowthSystemViewBinding]
 * binds). A page that may have changed what the card shows (the home pop-up web page, once closed)
 * posts its refresh event on EventBus.
 */
class HomeHeaderGrowthSystemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: GrowthSystemViewBinding = GrowthSystemViewBinding.inflate(LayoutInflater.from(context), this, true)

    class RefreshEvent
}
