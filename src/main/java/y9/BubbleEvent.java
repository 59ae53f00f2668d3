package y9;

/**
 * A lane bubble event from the guidance engine (CarEngine.onLaneInfoChanged), passed on to the UI as is.
 */
public class BubbleEvent {
}
