package com.didi.nav.driving.sdk.navi;

/**
 * The arrival tips' rules: an arrival is handled once per navigation; told how the tips closed.
 */
public final class ArrivedTips {
    private ArrivedTips() {
    }

    public interface OnDismissListener {
        void onDismiss(int dismissType);
    }

    public static boolean isHandleOnce() {
        return true;
    }
}
