package maptoggle;

import android.content.Context;

import t00.SpiService;

/**
 * The map's on/off switch as the registry hands it out (registry.entries.MapToggleProviderEntry);
 * x6.MapToggleSpiImpl provides it from the map settings.
 */
@SpiService
public interface MapToggleSpi {
    boolean isEnabled(Context context);
}
