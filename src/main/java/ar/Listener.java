package ar;

/**
 * Implementations are discovered through ComponentRegistry by EventDispatcher.
 */
@spi.ServiceProvider
public interface Listener {

    void onEvent(String event);

}
