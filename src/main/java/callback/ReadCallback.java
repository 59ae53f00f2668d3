package callback;

/**
 * The host's handle on an ID card read: the reader keeps the one a read was started with.
 */
public interface ReadCallback {
}
