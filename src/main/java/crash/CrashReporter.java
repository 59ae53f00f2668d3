/*
 * Installs a process-wide default uncaught-exception handler. It formats each throwable, uploads
 * the text with the given key, and then passes the thread and throwable on to the formatter's own
 * handler.
 */
package crash;

import android.content.Context;

import com.didichuxing.dfbasesdk.crash.UploadService;

public class CrashReporter {
    /**
     * 安装异常捕获
     */
    public static void install(final Context mContext, final String key, final ExceptionFormatter formatter){
        // Replaces any default handler set earlier; that handler runs only if the formatter calls
        // it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                String exceptionContent = formatter.formatException(e);
                UploadService.uploadCrash(mContext,key,exceptionContent);

                // Runs after the upload, so the report is sent before the formatter handles the
                // crash.
                formatter.uncaughtException(t, e);
            }
        });
    }
}
