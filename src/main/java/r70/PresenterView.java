/*
 * View contract driven by a DetailPresenter; it reports readiness and binds untyped data.
 */
package r70;

import k70.DetailPresenter;

public interface PresenterView extends BaseView {

    void setPresenter(DetailPresenter presenter);

    boolean isReady();

    void bindData(Object object);

}
