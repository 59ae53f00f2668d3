package com.didi.sdk.business.core.modesettings.api;

import com.didi.sdk.business.core.modesettings.ModeSettingCache;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.RealItems;

/**
 * The listen mode as the home page shows it: {@link #getConfig()} says whether the driver set a
 * destination for real-time orders (its label and text are the destination's), from the listen
 * mode the mode page last loaded or saved.
 */
public final class ModeSettingsBusinessService {

    private static final ModeSettingsBusinessService INSTANCE = new ModeSettingsBusinessService();

    public static ModeSettingsBusinessService getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        Config config = new Config();
        ListenModeResponse mode = ModeSettingCache.INSTANCE.get();
        RealItems.RealDest dest = mode == null ? null : mode.getRealDest();
        if (dest != null && dest.destSetBoxData != null && dest.destSetBoxData.addrInfo != null) {
            config.label = dest.destSetBoxData.addrInfo.value;
            config.text = dest.destSetBoxData.addrInfo.value;
        }
        return config;
    }

    /** The home page's view of the mode: empty label and text when no destination is set. */
    public static final class Config {
        public String label;
        public String text;

        public String getLabel() {
            return label;
        }

        public String getText() {
            return text;
        }
    }
}
