package c9;

/**
 * The map scene contract of the business scenes (pick-up, car-pool wait): the page side and the
 * route requester (see {@link MapContract}).
 */
public interface BusinessContract {

    interface Presenter extends MapContract.Presenter {
    }

    interface Requester extends MapContract.Requester {
    }

    /** The page side of a scene that shows its own buttons over the map (the car-pool wait). */
    interface BusinessView extends Presenter {
    }
}
