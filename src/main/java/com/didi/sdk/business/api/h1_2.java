package com.didi.sdk.business.api;

/**
 * Short messages to the driver ({@link ToastHelper2}) under the short name some callers import:
 * {@link #hundredthirteenjwxtmua()} hands it out, {@link #hundredthirteenfhsyc} shows a message for
 * a duration ({@link android.widget.Toast#LENGTH_LONG} shows it long, any other value short).
 */
public final class h1_2 {

    private static final h1_2 INSTANCE = new h1_2();

    private h1_2() {
    }

    public static h1_2 hundredthirteenjwxtmua() {
        return INSTANCE;
    }

    public void hundredthirteenfhsyc(CharSequence message, int duration) {
        ToastHelper2.getInstance().showToast(message, duration);
    }
}
