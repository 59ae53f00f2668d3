/*
 * Reads and changes the screen brightness through system settings, and the music-stream volume
 * through AudioManager, for a context given once at construction. Every brightness write first
 * passes canChangeBrightness, which needs a context, the write-settings grant and manual
 * brightness mode. The step methods read the current value, move it by 10 and clamp it to 0..255.
 * Failures are logged and reported as VALUE_WRONG (-1) from getters or false from setters, rather
 * than thrown.
 */
package i6;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.peltelin.driver.util.SystemServiceUtils;

import logging.Logger;

/**
 * 应用设置管理
 */
public class AppSettingManager {
    public static final String TAG = "AppSettingManager";

    /**错误值**/
    public static final int VALUE_WRONG = -1;

    /**最小亮度**/
    public static final int MIN_BRIGHTNESS = 0;

    /**最大亮度**/
    public static final int MAX_BRIGHTNESS = 255;

    /**
     * May be null; every brightness method then returns VALUE_WRONG or false.
     */
    public final Context context;

    /**
     * Null when the context is null; the volume methods then return VALUE_WRONG or false without
     * touching the stream.
     */
    public final AudioManager audioManager;

    public AppSettingManager(Context context) {
        this.context = context;
        audioManager = null != context ? (AudioManager) SystemServiceUtils.getSystemService(context,
                Context.AUDIO_SERVICE) : null;
    }

    /**
     * 获取当前亮度
     *
     * @return current brightness
     */
    public int getCurrentBrightness() {
        int currValue = 0;
        if (null == context) {
            Logger.getInstance().log(TAG, "getCurrentBrightness null context");
            // -1 lies below MIN_BRIGHTNESS, which is how the increase and decrease methods tell a
            // failed read from a real value.
            return VALUE_WRONG;
        }
        try {
            currValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Logger.getInstance().log(TAG, "getCurrentBrightness SettingNotFoundException");
            return VALUE_WRONG;
        }

        return currValue;
    }

    /**
     * 亮度调至最小
     *
     * @return result
     */
    public boolean setBrightnessMin() {
        // Returns false without writing when there is no context, no write grant, or automatic
        // mode is on. Otherwise it returns the result of putInt.
        if (!canChangeBrightness()) {
            return false;
        }

        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                MIN_BRIGHTNESS);
    }

    /**
     * 亮度调至最大
     *
     * @return result
     */
    public boolean setBrightnessMax() {
        if (!canChangeBrightness()) {
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                MAX_BRIGHTNESS);
    }

    /**
     * 亮度增加
     *
     * @return result
     */
    public boolean increaseBrightness() {
        if (!canChangeBrightness()) {
            return false;
        }

        // Step of 10, capped at MAX_BRIGHTNESS: a current 250 becomes 260 and is stored as 255,
        // while 100 becomes 110.
        final int brightnessEnlarge = 10;
        int brightnessCurrent = getCurrentBrightness();
        // Bailing out on -1 keeps -1 + 10 = 9 from ever being written as a brightness.
        if (VALUE_WRONG == brightnessCurrent) {
            return false;
        }

        brightnessCurrent += brightnessEnlarge;
        if (brightnessCurrent > MAX_BRIGHTNESS) {
            brightnessCurrent = MAX_BRIGHTNESS;
        }

        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                brightnessCurrent);
    }

    /**
     * 亮度减少
     *
     * @return result
     */
    public boolean decreaseBrightness() {
        if (!canChangeBrightness()) {
            return false;
        }

        final int brightnessReduce = 10;
        int brightnessCurrent = getCurrentBrightness();
        if (VALUE_WRONG == brightnessCurrent) {
            return false;
        }

        // Lowering is clamped at MIN_BRIGHTNESS: a current 5 becomes -5 and is stored as 0.
        brightnessCurrent -= brightnessReduce;
        if (brightnessCurrent < MIN_BRIGHTNESS) {
            brightnessCurrent = MIN_BRIGHTNESS;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                brightnessCurrent);
    }

    /**
     * Checks run in order: context, then the canWrite grant, then brightness mode. The first
     * failing check logs its reason and returns false.
     */
    public final boolean canChangeBrightness() {
        if (null == context) {
            Logger.getInstance().log(TAG, "canChangeBrightness null==context");
            return false;
        }
        //无权限
        if (!Settings.System.canWrite(context)) {
            Logger.getInstance().log(TAG, "canChangeBrightness can not write settings");
            return false;
        }

        //自动调节亮度
        try {
            // Mode 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC, and writes are refused in that mode. A
            // missing mode setting is refused too.
            if (1 == Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)) {
                Logger.getInstance().log(TAG, "canChangeBrightness current is automatic mode");
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            Logger.getInstance().log(TAG, "canChangeBrightness SettingNotFoundException");
            return false;
        }

        return true;
    }

    /**
     * get Volume of current
     *
     * @return volume of current
     */
    public int getCurrentVolume() {
        // Reads the music stream only. A RuntimeException from the service is logged and turned
        // into VALUE_WRONG.
        if (null != audioManager) {
            try {
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } catch (RuntimeException e) {
                Logger.getInstance().log(TAG, "getCurrentVolume RuntimeException");
                return VALUE_WRONG;
            }
        }

        return VALUE_WRONG;
    }

    /**
     * get max Volume
     *
     * @return value of max volume
     */
    public int getMaxVolume() {
        if (null != audioManager) {
            try {
                return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } catch (RuntimeException e) {
                Logger.getInstance().log(TAG, "getMaxVolume RuntimeException");
                return VALUE_WRONG;
            }
        }

        return VALUE_WRONG;
    }

    /**
     * set min volume
     *
     * @return result
     */
    public boolean setVolumeMin() {
        if (null != audioManager) {
            try {
                // Sets level 0 and shows the system volume UI. True only means no exception was
                // thrown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                Logger.getInstance().log(TAG, "setVolumeMin RuntimeException");
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * set max volume
     *
     * @return result
     */
    public boolean setVolumeMax() {
        if (null != audioManager) {
            try {
                // The target is this stream's own maximum, read on each call. A failed read
                // returns false before any change is made.
                int volumeValue = getMaxVolume();
                if (VALUE_WRONG == volumeValue) {
                    return false;
                }

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                Logger.getInstance().log(TAG, "setVolumeMax RuntimeException");
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * volume up
     *
     * @return result
     */
    public boolean setVolumeUp() {
        if (null != audioManager) {
            try {
                // Moves the stream by one step with ADJUST_RAISE rather than by a fixed amount, so
                // the step size is left to the system.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                Logger.getInstance().log(TAG, "setVolumeUp RuntimeException");
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * volume down
     *
     * @return result
     */
    public boolean setVolumeDown() {
        if (null != audioManager) {
            try {
                // Lowers the stream by one step with ADJUST_LOWER, mirroring setVolumeUp.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            } catch (RuntimeException e) {
                Logger.getInstance().log(TAG, "setVolumeDown RuntimeException");
                return false;
            }
            return true;
        }

        return false;
    }
}
