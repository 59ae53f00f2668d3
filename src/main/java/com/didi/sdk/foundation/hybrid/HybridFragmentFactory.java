package com.didi.sdk.foundation.hybrid;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.hybrid.view.HybridWebFragment;

/** Makes the web page fragment for a link; none for an empty link. */
public final class HybridFragmentFactory {

    private HybridFragmentFactory() {
    }

    @Nullable
    public static HybridWebFragment create(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return HybridWebFragment.newInstance(url);
    }
}
