/*
 * Stands in for the map renderer's enlarged-crossing scene (enlarge.EnlargeViewRoot), which draws the
 * crossing pictures it is given on its GL view. The renderer is not rebuilt: this root keeps the pictures by
 * key, the one shown and the style, and draws nothing.
 */
package enlarge;

import com.didi.hawaii.mapsdkv2.RenderContext;
import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;
import com.didi.map.outer.map.EnlargeOption;

import java.util.HashMap;
import java.util.Map;

public class EnlargeViewRoot {

    public final GLSurfaceView view;
    public final RenderContext renderContext;
    public boolean dark;
    public final Map<String, byte[]> pictures = new HashMap<>();
    public String shown;
    public boolean paused;
    public int width;
    public int height;

    public EnlargeViewRoot(GLSurfaceView view, RenderContext renderContext, EnlargeOption option) {
        this.view = view;
        this.renderContext = renderContext;
        this.dark = option != null && option.isDark();
    }

    /** A picture's data is usable when there is some. */
    public static boolean checkDataValid(byte[] data) {
        return data != null && data.length > 0;
    }

    public boolean addData(String key, byte[] data) {
        if (key == null || !checkDataValid(data)) {
            return false;
        }
        pictures.put(key, data);
        return true;
    }

    public void removeData(String key) {
        pictures.remove(key);
        if (key != null && key.equals(shown)) {
            shown = null;
        }
    }

    /** Shows the picture under the key, or hides it. */
    public void show(String key, boolean show) {
        if (show && pictures.containsKey(key)) {
            shown = key;
        } else if (!show && key != null && key.equals(shown)) {
            shown = null;
        }
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    /** Whether a frame has a picture to show. */
    public boolean onDrawFrame() {
        return shown != null && !paused;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        shown = null;
    }

    public void release() {
        pictures.clear();
    }
}
