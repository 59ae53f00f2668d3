/*
 * Default serving-screen controller that keeps the base controller's behavior and only adds debug
 * logging around creation and teardown.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.GoPickPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

public class NormalViewController extends BaseViewController {
    public NormalViewController(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void onCreate(View view, GoPickPresenter goPickPresenter) {
        // Base setup runs before the log line, so the message is written only once creation has
        // finished.
        super.onCreate(view, goPickPresenter);
        AppLogger.getInstance().debug("NormalViewController onCreate");
    }

    @Override
    public boolean isSlideInterceptable(NOrderInfo nOrderInfo, Bundle bundle) {
        // Slide interception follows the base rule with no change for this mode.
        return super.isSlideInterceptable(nOrderInfo, bundle);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first and the log line follows it.
        super.onDestroy();
        AppLogger.getInstance().debug("NormalViewController onDestroy");
    }
}
