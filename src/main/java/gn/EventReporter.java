package gn;

import android.content.Context;

public interface EventReporter {
    void reportEvent(Context context, String str, String str2);

    void reportEventAsync(Context context, String str, String str2);

    void reportEventOnce(Context context, String str, String str2);
}
