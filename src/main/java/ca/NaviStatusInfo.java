package ca;

/**
 * The navi status info that the navigation contracts pass along.
 */
public class NaviStatusInfo {
}
