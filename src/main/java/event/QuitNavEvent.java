package event;

/**
 * Asks the navigating order page to leave navigation.
 */
public class QuitNavEvent {
}
