/*
 * Abstract Prefs base with a factory that opens a named store as a PrefsStoreImpl, plus static
 * helpers that resolve directories under the application's files directory. The cache, config and
 * log helpers take directory names from ContextHolder and create the directory, including parents,
 * if it does not exist.
 */
package ab0;

import com.didi.sdk.business.api.AppContextProvider;

import java.io.File;

import w80.ContextHolder;

public abstract class PrefsStore implements Prefs {
    /**
     * Builds a new PrefsStoreImpl on every call.
     */
    public static PrefsStore open(final String name) {
        return new PrefsStoreImpl(name);
    }

    public static File getCacheDir() {
        final File dir = new File(AppContextProvider.getInstance().getAppContext().getFilesDir(), ContextHolder.getCacheDirName());
        // The result of mkdirs is not checked, and the File is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getConfigDir() {
        final File dir = new File(AppContextProvider.getInstance().getAppContext().getFilesDir(), ContextHolder.getConfigDirName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's own files directory, where small local records (the channel file) are kept. */
    public static File getStorageDir() {
        return AppContextProvider.getInstance().getAppContext().getFilesDir();
    }

    public static File getLogDir() {
        final File dir = new File(AppContextProvider.getInstance().getAppContext().getFilesDir(), ContextHolder.getLogDirName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
