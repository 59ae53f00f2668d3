package listener;

/** Shows the navigation's tips. */
public interface TipListener {
    void showTip(String tip);
}
