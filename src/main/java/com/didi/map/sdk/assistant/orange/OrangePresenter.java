package com.didi.map.sdk.assistant.orange;

import android.os.Bundle;

/**
 * The voice assistant's entry on a page (the orange icon): its life with the page, its status and
 * the listener its icon binds.
 */
public interface OrangePresenter {
    void onCreate(InitParams params);

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onDestroy();

    void onDismiss();

    boolean attachKeyboardView(Bundle data);

    boolean isInitialized();

    void attachListener(OrangeListener listener);

    int getStatus();
}
