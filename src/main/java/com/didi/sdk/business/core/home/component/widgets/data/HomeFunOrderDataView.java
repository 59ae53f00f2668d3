/*
 * Wraps the fun-order figures layout in a FrameLayout that inflates it through its view binding at
 * construction; callers fill the figures through the public binding.
 */
package com.didi.sdk.business.core.home.component.widgets.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ui.FunOrderDataViewBinding;

/**
 * The home header's fun-order figures (hh_home_data_fun_view): the fun-order data layout that
 * {@link FunOrderDataViewBinding} binds.
 */
public class HomeFunOrderDataView extends FrameLayout {

    /**
     * Assigned once in the constructor; callers reach the child views through it.
     */
    public final FunOrderDataViewBinding binding;

    public HomeFunOrderDataView(Context context) {
        this(context, null);
    }

    public HomeFunOrderDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this FrameLayout becomes the layout's parent.
        binding = FunOrderDataViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
