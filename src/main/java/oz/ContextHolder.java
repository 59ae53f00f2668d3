/*
 * Keeps one static context for the package; the setter stores the application-level context of
 * whatever it is given, e.g. an Activity.
 */
package oz;

import android.content.Context;

import androidx.annotation.NonNull;

public class ContextHolder {
    public static Context applicationContext;

    public static void setApplicationContext(@NonNull Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
