package j3;

/**
 * Navigation options a controller sets (a4.NaviController.setOptions); the tree names it as a type only.
 */
public class NaviOptions {
}
