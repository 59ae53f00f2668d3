package dialog;

import android.app.Activity;
import android.app.Application;

import com.didi.sdk.business.api.DialogServiceProvider;

import java.util.Map;

/**
 * How the app's dialog service is set up (DialogManager.setup): the application, and the listener
 * that handles a clicked button's action (a scheme, a check) and reports an intercept notice.
 */
public class DialogConfig {

    /** Handles what the dialogs can't do themselves. */
    public interface Listener {
        /** An intercept notice was shown: report it with its params. */
        void onIntercept(Map<String, Object> params);

        /** A dialog button was clicked on activity: run its action. */
        void onButtonClick(Activity activity, DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo);
    }

    private final Application app;
    private final Listener listener;

    DialogConfig(Application app, Listener listener) {
        this.app = app;
        this.listener = listener;
    }

    public Application getApp() {
        return app;
    }

    public Listener getListener() {
        return listener;
    }

    public static class Builder {
        private Application app;
        private Listener listener;

        public Builder app(Application app) {
            this.app = app;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public DialogConfig build() {
            return new DialogConfig(app, listener);
        }
    }
}
