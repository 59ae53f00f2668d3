package t8;

/** Holds the one guidance-widget state that the widgets start from. */
public class NavWidgetStateHolder {
    private static final NavWidgetState INSTANCE = new NavWidgetState();

    public static NavWidgetState getInstance() {
        return INSTANCE;
    }
}
