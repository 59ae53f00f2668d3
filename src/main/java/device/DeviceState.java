package device;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * The phone's media volume and screen brightness as the assistant's device actions read and set
 * them; -1 where they cannot be read.
 */
public class DeviceState {
    public final Context context;
    public final AudioManager audioManager;

    public DeviceState(Context context) {
        this.context = context;
        this.audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentVolume() {
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager == null ? -1 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Turns the media volume down to its lowest step above silence; true when set. */
    public boolean isVolumeMin() {
        return setVolume(Math.min(1, Math.max(0, getMaxVolume())));
    }

    /** Turns the media volume off; true when set. */
    public boolean isVolumeOff() {
        return setVolume(0);
    }

    private boolean setVolume(int volume) {
        if (audioManager == null) {
            return false;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == volume;
    }

    /** The screen brightness, 0 to 255. */
    public int getBrightness() {
        if (context == null) {
            return -1;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private boolean setBrightness(int brightness) {
        if (context == null) {
            return false;
        }
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Lowers the screen brightness by a step; true when set. */
    public boolean decreaseBrightness() {
        int brightness = getBrightness();
        return brightness > 0 && setBrightness(Math.max(0, brightness - 51));
    }

    /** Sets the screen brightness to its highest; true when set. */
    public boolean isBrightnessMax() {
        return setBrightness(255);
    }

    /** Sets the screen brightness to its lowest; true when set. */
    public boolean isBrightnessMin() {
        return setBrightness(0);
    }

    /** Lets the screen brightness follow the light; true when set. */
    public boolean isBrightnessAuto() {
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether the brightness follows the light. */
    public boolean isAutoBrightness() {
        return context != null && Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public boolean isScreenLocked() {
        KeyguardManager keyguard = context == null ? null : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
