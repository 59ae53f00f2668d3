/*
 * Component interface whose implementations return a token string on request.
 */
package x8;

@spi.ComponentInterface
public interface TokenProvider {

    String getToken();
}
