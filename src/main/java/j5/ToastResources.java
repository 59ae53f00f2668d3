/*
 * Bundles the four resource ids a toast needs (layout, text, icon and style) in mutable fields
 * that can be set through the constructor, through the setters, or directly, since the fields are
 * public.
 */
package j5;

import androidx.annotation.LayoutRes;

/**
 * Toast 对应的资源数据
 */
public class ToastResources {
    @LayoutRes
    public int layoutRes;
    public int textRes;
    public int iconRes;
    public int styleRes;

    public ToastResources(int layoutRes, int textRes, int iconRes, int styleRes) {
        this.layoutRes = layoutRes;
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.styleRes = styleRes;
    }

    public void setStyleRes(int styleRes) {
        this.styleRes = styleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getStyleRes() {
        return styleRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

}
