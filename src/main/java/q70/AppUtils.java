/*
 * Static helpers for screen metrics, argument checks, status bar height, power-save state, asset
 * reading, and device and login identity. Screen width and density are kept in static fields.
 * Width can be set from outside and falls back to the display metrics while unset. Density is read
 * once and reused, so every dp conversion depends on the first context that reaches getDensity.
 * The check methods throw IllegalArgumentException instead of returning a flag.
 */
package q70;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.OneLoginFacade;
import com.peltelin.driver.util.SystemServiceUtils;

import s40.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    public static float density;
    public static int screenWidth;

    public static int getScreenWidth(Context context) {
        // Any stored value of zero or less counts as unset, so the live display width is returned.
        return screenWidth <= 0 ? context.getResources().getDisplayMetrics().widthPixels : screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        AppUtils.screenWidth = screenWidth;
    }

    public static float getDensity(Context context){
        // Cached after the first read, so later calls ignore their context.
        if (density <= 0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * getDensity(context) + 0.5);
    }

    public static void checkPositiveFloat(float value, String name) {
        // Zero passes; only negative values throw.
        if (value < 0f) {
            throw new IllegalArgumentException(String.format("%s %f must be positive", name, value));
        }
    }

    public static void checkPositiveInt(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(String.format("%s must not be null", name));
        }
    }

    public static void checkSpeed(float speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("Speed must be >= 0");
        }
    }

    public static void checkAngle(int angle) {
        // Both 0 and 360 are accepted.
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException(String.format("Illegal angle %d: must be >=0 and <=360", angle));
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources r = context.getResources();
        int type = r.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 25 dp, for example 75 px at density 3, when the platform dimension is
        // missing or cannot be loaded.
        if (type <= 0) {
            return dpToPx(context, 25);
        } else {
            try {
                return r.getDimensionPixelSize(type);
            } catch (Resources.NotFoundException e) {
                return dpToPx(context, 25);
            }
        }
    }

    public static String getActivityName(Context context) {
        if (context instanceof Activity) {
            // A non-Activity context, such as the application context, gives an empty string.
            return ((Activity) context).getLocalClassName();
        }
        return "";
    }

    public static void checkNotNull(Object param, String name) {
        if (param == null) {
            throw new IllegalArgumentException(String.format("%s must be not null", name));
        }
    }

    public static void checkColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }

    @SuppressLint({"WrongConstant"})
    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) SystemServiceUtils.getSystemService(context, Context.POWER_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isPowerSaveMode(@NonNull PowerManager powerManager) {
        try {
            return powerManager.isPowerSaveMode();
        } catch (Exception ignored) {
            return false;
        }
    }

    public static String readAsset(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readStream(is);
    }


    /**
     * Reads the stream line by line and ends each line with a newline, including the last one.
     * Null input yields an empty string, and a read failure yields null. The finally block closes
     * the stream whatever happens.
     */
    public static String readStream(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            do {
                line = reader.readLine();
                if (line != null) {
                    sb.append(line).append("\n");
                }
            } while (line != null);
            reader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public static String getDeviceCode(Context context) {
        return DeviceInfo.getDeviceCode(context);
    }

    public static String getLoginPhone() {
        // A null or empty stored phone gives an empty string, never null.
        return TextUtils.isEmpty(OneLoginFacade.getStoreApi().getPhone())
                ? "" : OneLoginFacade.getStoreApi().getPhone();
    }

}
