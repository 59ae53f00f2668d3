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
}
