package bridge;

/** The host's hook for the address a page returns (AddressParam.resultCallback). */
public interface ResultCallback {
}
