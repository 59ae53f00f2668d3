/*
 * Supplies an application context and an enable flag; extra info defaults to empty.
 */
package oz;

import android.content.Context;

public interface AppConfig {
    Context getAppContext();

    boolean isEnabled();

    default String getExtraInfo() {
        return "";
    }
}
