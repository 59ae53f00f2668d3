/*
 * Holds one mutable token string, which is null until setToken is called.
 */
package x8;

public class TokenHolder {

    public String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
