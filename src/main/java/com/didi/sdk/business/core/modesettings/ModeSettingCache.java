package com.didi.sdk.business.core.modesettings;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

/** The listen mode the open settings page shows and edits; cleared when the page closes. */
public final class ModeSettingCache {

    public static final ModeSettingCache INSTANCE = new ModeSettingCache();

    @Nullable
    private volatile ListenModeResponse response;

    private ModeSettingCache() {
    }

    public void store(@Nullable ListenModeResponse response) {
        this.response = response;
    }

    @Nullable
    public ListenModeResponse get() {
        return response;
    }

    public void clear() {
        response = null;
    }
}
