/*
 * Attaches a small JSON marker to image data through f00.ImageMarker. tagBytes wraps the id under
 * the key "si" and returns the input unchanged when it is empty or when the JSON cannot be built.
 * tagFile accepts only existing files whose path ends in .jpg or .jpeg, case-insensitively. It
 * wraps the value under "ki" and reports true once markFile returns.
 */
package ag;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageTagger {
    /**
     * 将标记写入字节数据
     *
     * @param context 组件环境
     * @param data    字节数据
     * @param id      si数据
     */
    public static byte[] tagBytes(Context context, byte[] data, String id) {
        if (data == null || data.length <= 0) {
            return data;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("si", id);
            return f00.ImageMarker.markBytes(context, data, jsonObject.toString());
        } catch (JSONException e) {
        }
        return data;
    }

    /**
     * 将标记写文件
     *
     * @param file 文件
     * @param ki   图片id
     */
    public static boolean tagFile(File file, String ki) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String filePath = file.getPath().toLowerCase();
        if (!(filePath.endsWith(".jpg") || filePath.endsWith(".jpeg"))) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ki", ki);
            f00.ImageMarker.markFile(file, jsonObject.toString());
            return true;
        } catch (JSONException e) {
        }
        return false;
    }
}
