package events;

/**
 * A multi-turn conversation with the assistant ended.
 */
public class MultiTurnFinishEvent {
}
