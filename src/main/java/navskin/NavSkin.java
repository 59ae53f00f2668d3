package navskin;

/**
 * The nav skin that the navigation contracts pass along.
 */
public class NavSkin {
}
