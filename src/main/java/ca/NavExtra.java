package ca;

/**
 * The nav extra that the navigation contracts pass along.
 */
public class NavExtra {
}
