package mvp;

/**
 * The presenter side of a OneSdk page; each page's presenter binds its own view.
 */
public interface BasePresenter {
}
