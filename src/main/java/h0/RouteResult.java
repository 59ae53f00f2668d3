package h0;

/** What {@code f0.RouteResultListener.onResult} hands on; no caller reads a member of it. */
public class RouteResult {
}
