package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The speech synthesizer SDK's file helpers. */
public final class Utils {

    private Utils() {
    }

    /**
     * Copies the asset (a model file) into the app's files folder, once, and gives the copy's path,
     * which the engine loads the model from. An asset the app does not ship gives the path all the
     * same; the engine then finds no model there.
     */
    public static String AssetsFileToString(Context context, String assetName) {
        File target = new File(context.getFilesDir(), assetName);
        if (!target.exists()) {
            try (InputStream in = context.getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                target.delete();
                SpeechLogger.logW("no model asset " + assetName + ": " + e.getMessage());
            }
        }
        return target.getAbsolutePath();
    }

    /** The path of the model file name in the app's files folder, where AssetsFileToString puts it. */
    public static String getFileName(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }
}
