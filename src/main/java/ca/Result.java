package ca;

/** What {@link ResultListener#onResult} hands on; no caller reads a member of it. */
public class Result {
}
