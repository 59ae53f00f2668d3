/*
 * Declares start and stop calls, each taking an Android Context.
 */
package tk;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface SettingApi {

    void start(Context context);

    void stop(Context context);

}
