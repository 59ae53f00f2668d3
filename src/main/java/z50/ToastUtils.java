/*
 * Shows a short toast through one shared instance: a call made on the main thread shows it at
 * once, and a call from any other thread is posted to a handler bound to the main looper.
 */
package z50;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts of the upgrade SDK, shown on the main thread whatever thread asks.
 */
public class ToastUtils {

    public static final ToastUtils instance = new ToastUtils();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showToast(final Context context, final String msg) {
        // A null context or a null message shows nothing and posts nothing.
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
