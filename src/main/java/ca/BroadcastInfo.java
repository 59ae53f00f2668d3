package ca;

/** What {@code g7.NavigationListener.onBroadcast} hands on; no caller reads a member of it. */
public class BroadcastInfo {
}
