/*
 * A TabLayout with no behaviour of its own: the one-argument constructor passes a null attribute
 * set on to the two-argument one, which hands both to TabLayout.
 */
package com.didi.sdk.business.core.sfc.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/** The car-pool home's tabs over its pages (bl/HomeFragmentBinding, sfc_tabLayout). */
public class SFCHomeTabLayout extends TabLayout {

    public SFCHomeTabLayout(Context context) {
        this(context, null);
    }

    public SFCHomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
