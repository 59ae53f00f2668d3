/*
 * Sets up a dump directory and a per-instance base name, then writes a JSON tree as text and
 * bitmaps as image files under that name. The constructor fixes both the directory and the name,
 * so every save from one instance shares the same timestamp-and-package prefix. setTree must be
 * called before saveTree.
 */
package o5;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.HWSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 维护客户端dump环境 .
 * <br/><br/>
 * 为控件树的dump以及当前Screen截图的dump提供统一的文件命名和存取方案 <br/>
 */
public class MapDumper {
    // 简单的文本文件存tree的dump
    public static final String DUMP_SUFFIX = ".mapdump";

    public final String outputDir;
    public JSONArray tree;
    public final String fileName;

    public MapDumper(Context context) throws IOException {
        // The directory is <external cache dir>/.mapdump/. It is created here if absent, and if
        // creation fails the constructor throws IOException.
        this.outputDir = context.getExternalCacheDir() + "/" + DUMP_SUFFIX + "/";
        String datePrefix =
                new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(
                        new Date());
        this.fileName = datePrefix + "_" + HWSystem.getPackageName();
        File dumpDir = new File(outputDir);
        if (!dumpDir.exists() && !dumpDir.mkdirs()) {
            throw new IOException(
                    "Can't create " + outputDir);
        }
    }

    public JSONArray getTree() {
        return tree;
    }

    /**
     * Writes JPEG at quality 100 to the given path, replacing any existing file. The
     * try-with-resources closes the stream even when compress or flush throws.
     */
    public void saveBitmap(String filename, Bitmap bitmap) throws IOException {
        final File file = new File(filename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
    }

    public void saveTree() throws IOException {
        // Calls tree.toString(), so a null tree throws NullPointerException.
        try (Writer writer = new FileWriter(outputDir + "/" + fileName + DUMP_SUFFIX)) {
            writer.write(tree.toString());
        }
    }

    public void saveNamedBitmap(String name, Bitmap bitmap) throws IOException {
        saveBitmap(outputDir + fileName + "_" + name + ".png", bitmap);
    }

    public void setTree(JSONArray tree) {
        this.tree = tree;
    }


    public void saveDefaultBitmap(Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            saveBitmap(outputDir + fileName + ".png", bitmap);
        }
    }

}
