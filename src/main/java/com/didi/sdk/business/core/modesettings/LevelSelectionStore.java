package com.didi.sdk.business.core.modesettings;

import androidx.annotation.Nullable;

/** Keeps the title of the destination level that the driver picked last on the listen-mode page. */
public final class LevelSelectionStore {

    @Nullable
    private static volatile String title;

    private LevelSelectionStore() {
    }

    public static void saveTitle(@Nullable String title) {
        LevelSelectionStore.title = title;
    }
}
