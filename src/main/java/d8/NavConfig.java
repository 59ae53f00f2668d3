package d8;

/**
 * The nav config that the navigation contracts pass along.
 */
public class NavConfig {
}
