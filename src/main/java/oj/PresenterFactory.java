/*
 * Creates a presenter of type P from a Context.
 */
package oj;

import android.content.Context;

public interface PresenterFactory<P extends Presenter>{
    P createPresenter(Context context);
}
