package c9;

/**
 * The navigator page's route side.
 */
public interface RouteContract {

    /** The page that shows a navigator's route. */
    interface View {
    }
}
