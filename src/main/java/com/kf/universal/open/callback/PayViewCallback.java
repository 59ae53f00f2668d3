package com.kf.universal.open.callback;

/** Tells the host which of its two pay layouts the post-trip page asks for. */
public interface PayViewCallback {

    void showNormalView(boolean confirmArrival);

    void showOtherView(int viewType);
}
