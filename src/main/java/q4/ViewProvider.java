/*
 * Supplies the View that a list item currently displays.
 */
package q4;

import android.view.View;

public interface ViewProvider {

    /**
     * 获取当前Item显示的View
     */
    View getView();
}
