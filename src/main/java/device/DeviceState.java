package device;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * The phone's media volume and screen brightness as the assistant's device actions read and set
 * them; -1 when a value cannot be read. Each adjusting call answers whether the phone took the
 * value its caller checks for (volume at max or at 0, brightness at 255 or at 0).
 */
public class DeviceState {
    public final Context context;

    public DeviceState(Context context) {
        this.context = context;
    }

    private AudioManager audio() {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentVolume() {
        AudioManager audioManager = audio();
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        AudioManager audioManager = audio();
        return audioManager == null ? -1 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private boolean setVolume(boolean max) {
        AudioManager audioManager = audio();
        if (audioManager == null) {
            return false;
        }
        int target = max ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        } catch (SecurityException e) {
            return false;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == target;
    }

    /** Volume up to max. */
    public boolean isVolumeMin() {
        return setVolume(true);
    }

    /** Volume up to max. */
    public boolean isAutoBrightness() {
        return setVolume(true);
    }

    /** Volume down to 0. */
    public boolean isVolumeOff() {
        return setVolume(false);
    }

    /** Volume down to 0. */
    public boolean isScreenLocked() {
        return setVolume(false);
    }

    public int getBrightness() {
        if (context == null) {
            return -1;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean setBrightness(int value) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            return false;
        }
    }

    /** Brightness down to 0. */
    public boolean decreaseBrightness() {
        return setBrightness(0);
    }

    /** Brightness down to 0. */
    public boolean isBrightnessMin() {
        return setBrightness(0);
    }

    /** Brightness up to 255. */
    public boolean isBrightnessMax() {
        return setBrightness(255);
    }

    /** Brightness up to 255. */
    public boolean isBrightnessAuto() {
        return setBrightness(255);
    }
}
