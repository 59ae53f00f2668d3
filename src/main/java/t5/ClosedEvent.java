package t5;

/** The voice view of the assistant closed (its multi-turn data goes). */
public class ClosedEvent {
}
