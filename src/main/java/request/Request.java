package request;

/**
 * A task that the home component runs for a caller (HomeApi.registerTask), with its answer of
 * type T. No caller in the tree builds one, so it carries no method yet.
 */
public interface Request<T> {
}
