package y8;

/**
 * The order page asks for the navigation settings of the order.
 */
public class NavDetailEvent {
}
