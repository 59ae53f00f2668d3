package a4;

import android.content.Context;

/**
 * The navigation's file storage (j3.BriefVoicePkgLoader): the root folder its packages go under,
 * the given one, else the app's files folder.
 */
public class FileStorage {
    public String rootPath;

    public void init(String rootPath, Context context) {
        this.rootPath = rootPath != null ? rootPath : context.getFilesDir().getPath();
    }

    public String getRootPath() {
        return rootPath;
    }
}
