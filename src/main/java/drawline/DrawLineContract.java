package drawline;

/**
 * The page side of a scene that draws its route line: the page tells it when the cards over the
 * map change height.
 */
public interface DrawLineContract {

    interface View {
        void onTopMarginChanged(int topMargin);

        void onBottomMarginChanged(int bottomMargin);
    }
}
