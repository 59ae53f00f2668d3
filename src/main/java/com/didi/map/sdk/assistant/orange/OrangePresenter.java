package com.didi.map.sdk.assistant.orange;

import android.os.Bundle;

/** A page's voice assistant entry (the floating "orange" icon) through the page's lifecycle. */
public interface OrangePresenter {
    void onCreate(InitParams params);

    void onResume();

    void onPause();

    void onDestroy();

    void onShow();

    void onHide();

    void onDismiss();

    boolean attachKeyboardView(Bundle data);

    boolean isInitialized();

    void attachListener(OrangeListener listener);

    int getStatus();
}
