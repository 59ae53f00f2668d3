package ar;

/**
 * Implementations are discovered through ComponentRegistry by EventDispatcher.
 */
@annotation.ServiceProvider
public interface Listener {

    void onEvent(String event);

}
