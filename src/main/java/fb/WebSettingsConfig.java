package fb;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.onehybrid.api.core.IWebSettings;

/** The settings a hybrid web view starts with: scripts and the page's storage on; subclasses add theirs. */
public class WebSettingsConfig {

    public final Context context;

    public WebSettingsConfig(Context context) {
        this.context = context;
    }

    public void toSettings(@NonNull IWebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }
}
