package x8;

/**
 * Marked as a component interface so TokenManager can find implementations through
 * ComponentRegistry.
 */
@component.ComponentInterface
public interface TokenProvider {

    String getToken();
}
