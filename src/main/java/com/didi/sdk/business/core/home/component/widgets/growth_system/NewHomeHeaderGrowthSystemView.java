/*
 * Wraps the new growth system card's layout in a FrameLayout that inflates it through its view
 * binding at construction; callers fill the card through the public binding.
 */
package com.didi.sdk.business.core.home.component.widgets.growth_system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ui.NewGrowthSystemBinding;

/**
 * The home header's new growth system card (hh_home_new_growth_system): the layout
 * {@link NewGrowthSystemBinding} binds.
 */
public class NewHomeHeaderGrowthSystemView extends FrameLayout {

    /**
     * Assigned once in the constructor; callers reach the card's views through it.
     */
    public final NewGrowthSystemBinding binding;

    public NewHomeHeaderGrowthSystemView(Context context) {
        this(context, null);
    }

    public NewHomeHeaderGrowthSystemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this FrameLayout becomes the parent of the inflated layout.
        binding = NewGrowthSystemBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
