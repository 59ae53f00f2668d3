/*
 * Wraps one Drawable, set through the constructor or the setter; toString prints the drawable's
 * own toString.
 */
package d8;

import android.graphics.drawable.Drawable;

public class NavEndData {

    public Drawable drawable;

    public NavEndData(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public String toString() {
        return "NavEndData{" +
                "drawable=" + drawable +
                '}';
    }
}
