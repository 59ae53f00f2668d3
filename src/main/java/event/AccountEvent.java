package event;

/**
 * The signed-in account changed.
 */
public class AccountEvent {
}
