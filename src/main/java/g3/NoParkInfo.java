package g3;

/**
 * A no-parking zone notice from the guidance engine (CarEngine.onNoParkEvent), passed on to the UI as is.
 */
public class NoParkInfo {
}
