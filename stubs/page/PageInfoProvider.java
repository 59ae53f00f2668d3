package page;

/**
 * Stand-in for the map SDK's departure-pin library: what the pin's page tells the library
 * about itself (the caller, the page it was opened from, its own page id).
 */
public interface PageInfoProvider {
    String getCallerId();

    String getEntrancePageId();

    String getPageId();
}
