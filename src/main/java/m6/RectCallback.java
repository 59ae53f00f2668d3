/*
 * Callback that receives a screen area, or null when none is available.
 */
package m6;

import android.graphics.Rect;

import androidx.annotation.Nullable;

public interface RectCallback {

    /**
     * 回调区域
     */
    void onRect(@Nullable Rect rect);

}
