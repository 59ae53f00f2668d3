package bf;

/**
 * An event of the collect page that its steps hear.
 */
public class PageEvent {
}
