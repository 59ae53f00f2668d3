/*
 * Callback that EventDispatcher loads through ComponentRegistry and hands each dispatched event
 * string.
 */
package ar;

@serviceannotation.ServiceProvider
public interface Listener {

    void onEvent(String event);

}
