/*
 * Presenter that binds a DetectView and turns the camera on or off.
 */
package cf;

public interface DetectPagePresenter extends mvp.BasePresenter {
    void bindView(DetectView detectView);

    void setCameraOn(boolean flag);
}
