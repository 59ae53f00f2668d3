package q4;

import android.view.View;

/**
 * What the card manager tells the page about the departure recommendation card: that it is shown (with
 * its view) or hidden.
 */
public interface CardCallback {

    void show(View card);

    void hide();
}
