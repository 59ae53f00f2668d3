/*
 * Wraps the inflated switch-item layout in a FrameLayout; callers reach the layout's views through
 * binding.
 */
package com.didi.sdk.business.core.modesettings.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import lj.ModeSettingsSwitchItemBinding;

/** A switch item of the listen-mode page (lj/CountyOrderContainerBinding): the layout {@link ModeSettingsSwitchItemBinding} binds. */
public class SwitchItemView extends FrameLayout {

    public final ModeSettingsSwitchItemBinding binding;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Because attachToParent is true, the layout becomes this view's child, so binding's views
        // live inside this FrameLayout.
        binding = ModeSettingsSwitchItemBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
