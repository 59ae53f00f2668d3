package j3;

/**
 * The event listener handed to the engine facade (NaviEngine.setEventListener).
 */
public interface NaviEventListener {
}
