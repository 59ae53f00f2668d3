/*
 * Presenter contract that adds binding a GuideView to BasePresenter.
 */
package df;

import mvp.BasePresenter;

public interface GuidePresenter extends BasePresenter {

    void attachView(GuideView view);
}
