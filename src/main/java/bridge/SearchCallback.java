package bridge;

/** The host's hook for a page's searches (AddressParam.searchCallback). */
public interface SearchCallback {
}
