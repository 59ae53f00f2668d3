package ca;

/**
 * The traver point that the navigation contracts pass along.
 */
public class TraverPoint {
}
