/*
 * Wraps one serial-order card view that starts hidden. The presenter shows it with an order,
 * rebinds it on updates and hides it, while getView hands the card to whatever lays it out.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;

/**
 * The serial-order card's view: one {@link SerialOrderCardView}, hidden until an order comes. The
 * presenter shows, updates and hides it.
 */
public class SerialOrderView implements ISerialOrderView {

    public final SerialOrderCardView cardView;
    public SerialOrderPresenter presenter;

    public SerialOrderView(Context context, ViewGroup parent) {
        cardView = new SerialOrderCardView(context);
        cardView.setVisibility(View.GONE);
    }

    public void bindPresenter(SerialOrderPresenter presenter) {
        setPresenter(presenter);
    }

    @Override
    public void setPresenter(SerialOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getView() {
        return cardView;
    }

    @Override
    public void showSerialOrder(BroadOrder broadOrder) {
        // Binds before showing, so the card first appears with this order.
        cardView.bind(broadOrder);
        cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSerialOrder(BroadOrder broadOrder) {
        // Leaves visibility as it is; only the shown data changes.
        cardView.bind(broadOrder);
    }

    @Override
    public void hideSerialOrder() {
        // Hiding keeps the bound order until the next show or update rebinds it.
        cardView.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        // Dismisses through the shared DialogManager, not through a dialog held by this view.
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
