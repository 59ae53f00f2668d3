/*
 * ViewProvider that holds a name and a View set after construction. getView returns null until
 * setView is called.
 */
package q4;

import android.view.View;

public class ViewItem implements ViewProvider {

    public String name;

    public View view;

    public ViewItem() {
    }

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ViewItem(String name) {
        this.name = name;
    }
}
