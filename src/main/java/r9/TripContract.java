package r9;

/**
 * Marker interfaces with no members, used only to type the presenters and views in this package.
 */
public interface TripContract {

    interface TripBusiness {
    }

    interface TripView {
    }

    interface TripListener {
    }
}
