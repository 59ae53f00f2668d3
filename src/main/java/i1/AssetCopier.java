/*
 * Copies a packaged asset file or a whole asset directory tree to a destination path on a
 * background thread. copyAssets asks the asset manager for the children of the path. With none, it
 * streams the single asset into the destination file. Otherwise it creates the destination
 * directory and calls itself for each child, with both paths extended by the child name. Every
 * call, including each recursive one, starts its own thread, so the call returns before any
 * copying is done and subtrees copy concurrently with no completion signal.
 */
package i1;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetCopier {
    public static void copyAssets(Context context, String path, String dest) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                FileOutputStream fos = null;
                try {
                    String[] fileNames = context.getAssets().list(path);
                    if (fileNames.length <= 0) { // no children: the asset is a file
                        File file = new File(dest);
                        in = context.getAssets().open(path);
                        fos = new FileOutputStream(file);
                        int length = -1;
                        byte[] buf = new byte[1024];
                        while ((length = in.read(buf)) != -1) {
                            fos.write(buf, 0, length);
                        }
                        fos.flush();
                    } else {
                        File file = new File(dest);
                        if (!file.exists()) {
                            // The directory is created before any child thread starts, so each
                            // child's output file has an existing parent when it is opened.
                            file.mkdirs();
                        }
                        for (String fileName : fileNames) {
                            // An empty path means the asset root, so the child name alone becomes
                            // the asset path instead of a separator-prefixed one.
                            if (!path.equals("")) {
                                copyAssets(context, path + File.separator + fileName,
                                        dest + File.separator + fileName);
                            } else { // assets root
                                copyAssets(context, fileName, dest + File.separator
                                        + fileName);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("AssetCopier", "Asset copy failed: " + path + " -> " + dest, e);
                    // fos is non-null only once the destination file was opened, so a failure
                    // mid-copy removes the partial file, while a failure before opening leaves
                    // dest untouched.
                    if (fos != null) {
                        new File(dest).delete();
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).start();
    }

    public static void copyFile(String fileName, String srcPath, String desPath) {
    }

    public static ArrayList<String> listAssets(String path) {
        ArrayList<String> fileNames = new ArrayList<>();
        return fileNames;
    }
}
