package y9;

/**
 * A text the navigation shows or speaks to the driver.
 */
public class TextMessage {
    public String text;
}
