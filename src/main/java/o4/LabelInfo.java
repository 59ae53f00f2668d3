package o4;

/**
 * A route label from the guidance engine (CarEngine.onLabelUpdate), passed on to the UI as is.
 */
public class LabelInfo {
}
