package l9;

/**
 * A set of markers drawn from one data object (for example the start and end of a route), shown,
 * hidden, updated and destroyed as one.
 */
public interface MarkerPresenter<T> {
    String getBubbleId();

    void destroy();

    void updateMarkers(T data);

    boolean tryUpdateMarkers(T data);

    int getStatus();

    void hide();

    void show();
}
