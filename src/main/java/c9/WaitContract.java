package c9;

/**
 * A waiting map scene: its page, the presenter the page calls back, and its route requester.
 */
public interface WaitContract {

    /** The page side of a waiting scene; it learns its presenter. */
    interface Presenter extends MapContract.Presenter {
        void attach(ViewCallback callback);
    }

    /** What the page tells its presenter: the cards over the map changed height. */
    interface ViewCallback {
        void setBottomMargin(int margin);

        void setTopMargin(int margin);
    }

    /** Plans a waiting scene's route. */
    interface Model extends MapContract.Requester {
    }
}
