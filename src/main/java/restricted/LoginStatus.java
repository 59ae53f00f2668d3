/*
 * Library-restricted holder for one public, mutable login flag, isLogin.
 */
package restricted;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginStatus {
    public boolean isLogin;
}
