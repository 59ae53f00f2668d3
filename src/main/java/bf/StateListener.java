/*
 * Callback reporting a change between opened and closed states through a flag.
 */
package bf;

public interface StateListener {

    void onStateChanged(boolean opened);

}
