/*
 * Holds settings for adding watermarks, filled in through the nested Builder.
 */
package jz;

import android.content.Context;

public class WaterMarkOptions {
    public boolean enabled;    //是否添加水印图
    public Context context;
    public int mode;

    public WaterMarkOptions() {}

    public boolean isEnabled() {
        return enabled;
    }

    public Context getContext() {
        return context;
    }

    public int getMode() {
        return mode;
    }

    /**
     * build returns the same instance the setters write to, so setters called after build still
     * change options already handed out.
     */
    public static class Builder {
        public WaterMarkOptions options;

        public Builder() {
            this.options = new WaterMarkOptions();
        }

        public Builder setEnabled(boolean enabled) {
            options.enabled = enabled;
            return this;
        }

        public Builder setContext(Context context) {
            // Stores the application context rather than the given one, so the options do not hold
            // a shorter-lived context; a null argument throws NullPointerException.
            options.context = context.getApplicationContext();
            return this;
        }

        public Builder setMode(int mode) {
            options.mode = mode;
            return this;
        }

        public WaterMarkOptions build() {
            return options;
        }
    }
}
