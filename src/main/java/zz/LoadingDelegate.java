package zz;

/**
 * The host's own loading indicator, which the OneSdk is handed in place of its own.
 */
public interface LoadingDelegate {
}
