package bridge;

/** Told when the driver changes a home or company address on the search page. */
public interface CommonAddressCallback {
}
