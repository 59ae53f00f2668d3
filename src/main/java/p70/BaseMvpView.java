/*
 * Base for MVP views: onStop creates a presenter when a context exists and binds it to this view
 * both ways, and onData passes non-null data to dataHandler.
 */
package p70;

import k70.MvpView;
import o70.BaseView;
import r70.MvpPresenter;

/**
 *  Mvp模式的 基类
 */
public abstract class BaseMvpView extends BaseView<MvpPresenter>
        implements MvpView {

    public MvpPresenter presenter;

    @Override
    public void onStop() {
        if (getContext() != null) presenter = createPresenter();
        // Without a context, any earlier presenter is kept and rebound, and a null presenter ends
        // the call here.
        if (presenter == null) return;
        presenter.setPresenter(this);
        bindPresenter(presenter);
    }

    @Override
    public void onClear() {

    }

    public abstract MvpPresenter createPresenter();

    @Override
    public void onData(Object o) {
        if (o == null) return;
        dataHandler.handle(o);
    }


}
