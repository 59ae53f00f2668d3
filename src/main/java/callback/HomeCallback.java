package callback;

/**
 * What the home component (HomeApi.addCallback) tells those who listen to it. No caller in the
 * tree implements or calls it, so it carries no method yet.
 */
public interface HomeCallback {
}
