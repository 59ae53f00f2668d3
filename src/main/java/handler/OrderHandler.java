package handler;

/**
 * A handler of one kind of order event on the order map; reset drops what it holds when the page
 * switches to full navigation.
 */
public interface OrderHandler {
    void reset();
}
