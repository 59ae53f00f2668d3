/*
 * Acts as the send-off view. The constructor builds an XSendoffExWidget on the main view's map
 * context, gives it the main view's bottom and passenger info views, sends its item and action
 * clicks to the presenter and adds it to the main view. setPresenter must be called before any
 * click arrives, because both listeners read the presenter field. stop releases the widget and
 * then clears all widgets from the main view.
 */
package x9;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.xorder.XSendoffExWidget;

import sendoff.SendoffContract;

public class SendoffController implements SendoffContract.View<SendoffContract.Presenter> {

    public NavContract.MainView mainView;

    public SendoffContract.Presenter presenter;

    public XSendoffExWidget sendoffWidget;


    public SendoffController(NavContract.MainView mainView) {
        this.mainView = mainView;
        // The main view is used here without a null check, so a null mainView fails at
        // construction.
        this.sendoffWidget = new XSendoffExWidget(mainView, mainView.getMapContext());
        sendoffWidget.setBottomView(mainView.getBottomView());
        sendoffWidget.setPassengerInfoView(mainView.getPassengerInfoView());
        sendoffWidget.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item view must carry an Integer tag; a missing tag fails when unboxed and a
                // tag of another type fails the cast.
                presenter.onItemClick((Integer) v.getTag());
            }
        });
        sendoffWidget.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onActionClick();
            }
        });
        mainView.addWidget(sendoffWidget);
    }

    @Override
    public void setPresenter(SendoffContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return mainView.getMapContext();
    }

    @Override
    public NavContract.MainView getMainView() {
        return mainView;
    }

    @Override
    public MapView getMapView() {
        return mainView.getMapView();
    }

    @Override
    public void setVisible(boolean show) {
        // The flag is passed to the widget together with the fixed second argument 2.
        sendoffWidget.setVisible(show, 2);
    }

    @Override
    public void reset() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void stop() {
        sendoffWidget.release();
        // Only the clearing step is guarded, and the widget is released whether or not mainView is
        // null.
        if (mainView != null) {
            mainView.clearWidgets();
        }
    }
}
