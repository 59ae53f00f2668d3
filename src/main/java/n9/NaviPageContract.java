package n9;

/**
 * The pages of the waiting-order screen.
 */
public interface NaviPageContract {

    /** Told when the driver selects or swipes to another page. */
    interface PageListener {
        void onNaviPageSelected(int index);

        void onNaviPageChanged(int index);
    }
}
