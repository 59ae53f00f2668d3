package ca;

/** What {@code g7.NavigationListener.onRequestData} hands on; no caller calls a member of it. */
public interface RequestCallback {
}
