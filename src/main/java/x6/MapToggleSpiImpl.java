/*
 * Registers as the MapToggleSpi provider and answers isEnabled by asking the MapSettingManager
 * instance for the given context.
 */
package x6;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;

import t00.SpiProvider;
import maptoggle.MapToggleSpi;

@SpiProvider(MapToggleSpi.class)
public class MapToggleSpiImpl implements MapToggleSpi {
    @Override
    public boolean isEnabled(Context context) {
        return MapSettingManager.getInstance(context).isEnabled();
    }
}
