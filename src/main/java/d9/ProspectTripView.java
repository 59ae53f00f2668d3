package d9;

/**
 * Contracts between the prospect trip presenter and its view.
 */
public interface ProspectTripView {

    /**
     * Lets the presenter switch the panel to destination-only display.
     */
    interface View2 {
        void setDestinationOnly(boolean isDestinationOnly);
    }

    interface MainView {
    }

    interface TripPresenter {
    }
}
