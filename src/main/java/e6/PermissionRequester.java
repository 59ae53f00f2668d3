package e6;

/** What asked for the microphone permission (the page's permission fragment); handed back with the result. */
public interface PermissionRequester {
}
