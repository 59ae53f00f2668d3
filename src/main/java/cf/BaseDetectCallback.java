/*
 * Gives DetectPagePresenter and DetectCallback a base in which each method it overrides does
 * nothing and the page name is the fixed "collpg", so a subclass overrides only the events it
 * handles. The public enabled flag starts true and is read and written through isEnabled and
 * setEnabled.
 */
package cf;

public abstract class BaseDetectCallback implements DetectPagePresenter, DetectCallback {

    public boolean enabled = true;

    @Override
    public String getPageName() {
        return "collpg";
    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onFlashChanged(boolean flashOn) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCaptureRequireClose() {

    }

    @Override
    public void onRecapture() {

    }

    @Override
    public void onRectClick() {

    }

    @Override
    public void onStepPassed() {

    }

    @Override
    public void onCloseBigUpload() {

    }

    @Override
    public void onFallbackRequested() {

    }

    @Override
    public void onStepFailed() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
