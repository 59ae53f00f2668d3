/*
 * Plugs the serial-order card into BaseComponent by building a SerialOrderPresenter and a
 * SerialOrderView and joining them with bindPresenter. The VisibleController from the constructor
 * reaches only the presenter, which decides the card's visibility through the host; tag arguments
 * are ignored.
 */
package com.peltelin.driver.order_serving.serving.component.serial;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;

public class SerialOrderComponent extends BaseComponent<SerialOrderView, SerialOrderPresenter> {

    public final VisibleController visibleController;

    public SerialOrderComponent(VisibleController controller) {
        this.visibleController = controller;
    }

    @Override
    public SerialOrderPresenter createPresenter(Context context, String tag) {
        return new SerialOrderPresenter(context, visibleController);
    }

    @Override
    public SerialOrderView createView(Context context, ViewGroup viewGroup, String tag) {
        return new SerialOrderView(context, viewGroup);
    }

    @Override
    public void bindViewAndPresenter(SerialOrderView serialOrderView, SerialOrderPresenter serialOrderPresenter) {
        serialOrderView.bindPresenter(serialOrderPresenter);
    }

    /**
     * Implemented by the host that owns the component; this class only forwards it to the
     * presenter.
     */
    public interface VisibleController {
        boolean isVisible();

        void show();

        void hide();
    }
}
