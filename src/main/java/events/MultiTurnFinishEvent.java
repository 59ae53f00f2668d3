package events;

/** The assistant's multi-turn dialogue ended. */
public class MultiTurnFinishEvent {
}
