/*
 * Groups the navigation screen contracts: the view the presenter implements, an empty events
 * marker, and button callbacks layered on the draw-line view.
 */
package w8;

import drawline.DrawLineContract;
import passenger.PassengerInfoContract.PassengerInfoProvider;

public interface NavigationContract {
    interface NavigationView extends PassengerInfoProvider{
        void setWaitVisible(boolean visible);
        void showMsgView();
        void hideWaitWidget();
        void stop();
    }

    interface NavigationEvents {

    }

    interface ButtonCallback extends DrawLineContract.View{
        void onPrimaryButtonClick();
        void onSecondaryButtonClick();
    }
}
