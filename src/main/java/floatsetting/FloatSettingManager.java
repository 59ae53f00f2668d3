package floatsetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.sdk.business.api.AppContextProvider;

/**
 * Opens the system page where the driver lets the app draw over other apps (the floating order
 * window needs it).
 */
public final class FloatSettingManager {

    private static final FloatSettingManager INSTANCE = new FloatSettingManager();

    public static FloatSettingManager getInstance() {
        return INSTANCE;
    }

    /** context may be null: the app's context is used then. */
    public void openFloatSetting(Context context) {
        Context c = context != null ? context : AppContextProvider.getInstance().getAppContext();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + c.getPackageName()));
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(settings);
        }
    }
}
