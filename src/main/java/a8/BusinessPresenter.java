package a8;

/**
 * A map scene presenter as the scene dispatchers drive it: started with the scene's parameters,
 * stopped when the scene ends (see {@link BasePresenter}).
 */
public interface BusinessPresenter<T> {
    void start2(T param);

    void stop2();
}
