/*
 * Lifecycle contract for serving-screen view controllers: creation with a root view and presenter,
 * teardown, and key handling.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.view.KeyEvent;
import android.view.View;

import com.peltelin.driver.order_serving.serving.GoPickPresenter;

public interface IViewController {
    void onCreate(View view, GoPickPresenter goPickPresenter);

    void onDestroy();

    boolean onKeyDown(int i, KeyEvent keyEvent);
}
