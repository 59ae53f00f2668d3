/*
 * Callback for a list item: a click on its view and a request to refresh it.
 */
package q4;

import android.view.View;

public interface ItemCallback {

    void onItemClick(View v);

    void onItemRefresh();

}
