/*
 * A FrameLayout that inflates its binding's layout into itself when constructed and exposes the
 * binding so callers can reach and fill its views.
 */
package com.didi.sdk.business.core.sfc.home.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import bl.ModifyTravelBinding;

/**
 * The car-pool publish-travel card's modify row (bl/PublishTravelBinding, modify_travel_view): the
 * layout {@link ModifyTravelBinding} binds.
 */
public class ModifyTravelView extends FrameLayout {

    /**
     * Set once in the constructor and final, so it is never null once the view exists.
     */
    public final ModifyTravelBinding binding;

    public ModifyTravelView(Context context) {
        // The code-only constructor delegates with null attributes, so both paths inflate the same
        // way.
        this(context, null);
    }

    public ModifyTravelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToParent true, the inflated layout becomes this view's child.
        binding = ModifyTravelBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
