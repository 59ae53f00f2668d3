package c9;

/**
 * The map scene contract as the waiting-order scene names it: the page side and the route
 * requester (see {@link MapContract}).
 */
public interface PresenterContract {

    interface Presenter extends MapContract.Presenter {
    }

    interface RequesterProvider extends MapContract.Requester {
    }
}
