/*
 * Plain data read by showAlert: an icon resource, a message and buttons in display order.
 */
package t70;

import android.view.View;

import java.util.List;

public class AlertModel {
    public int iconRes;
    public String message;
    public List<ButtonModel> buttonList;

    public class ButtonModel {
        public String text;
        public int textSize;
        public int textColorId;
        public View.OnClickListener onClickListener;
    }
}
