package com.didi.sdk.business.core.modesettings.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import lj.SettingBoxBinding;

/** A setting box of the listen-mode page (lj/LimitItemBinding, lj/OnWayLayoutBinding): the layout {@link SettingBoxBinding} binds. */
public class SettingBox extends FrameLayout {

    public final SettingBoxBinding binding;

    public SettingBox(Context context) {
        this(context, null);
    }

    public SettingBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = SettingBoxBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
