/*
 * Gives each capture-page detect view one shared way to join its page and leaves everything else
 * to subclasses. attach must run first. It records the activity twice, as activity and as context,
 * and keeps the listener. It then empties the page's container and inflates the subclass's layout
 * into it. findView then looks views up in that activity, and the remaining abstract members are
 * the hooks the page calls on the subclass.
 */
package detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * The base of a capture page's detect view: attached to the page, it puts its layout (getLayout) into
 * the page's container (getLayoutContainerId) and tells the page (its listener) what the driver taps.
 * The members are those its views fill in.
 */
public abstract class BaseDetectView {
    /**
     * Null until attach runs, and findView dereferences it, so findView must not be called before
     * attach.
     */
    public FragmentActivity activity;
    /**
     * Once attached, this is the same object as activity, typed as Context for callers that need
     * only that.
     */
    public Context context;
    /**
     * The receiver of the view's tap events; only attach sets it, so taps reported before attach
     * find no listener.
     */
    public DetectPageListener presenter;

    /** Puts the view's layout into the page's container; the views are then found with findView. */
    public void attach(FragmentActivity activityContext, DetectPageListener presenter) {
        this.activity = activityContext;
        this.context = activityContext;
        this.presenter = presenter;
        // The id must name a view group already in the activity's content, so the page must set
        // its content view before calling attach.
        ViewGroup container = activityContext.findViewById(getLayoutContainerId());
        // Clearing first means a second attach, or a switch to another detect view, replaces the
        // old layout instead of stacking on top of it.
        container.removeAllViews();
        // With attachToRoot set to true, the inflated views are added to the container here, so no
        // other step has to add them.
        LayoutInflater.from(activityContext).inflate(getLayout(), container, true);
    }

    /** A view of the page (after attach). */
    public <T extends View> T findView(@IdRes int id) {
        // Searches the whole activity, not just the container, so ids should be unique across the
        // page; the cast to T is unchecked.
        return activity.findViewById(id);
    }

    /**
     * A layout resource id that attach inflates.
     */
    public abstract int getLayout();

    /**
     * A view id in the activity; each attach removes the children of that view before inflating.
     */
    public abstract int getLayoutContainerId();

    public abstract String getSubtitle();

    public abstract void setFullscreen(boolean isFullscreen);

    public abstract boolean isRequireLayoutVisible();

    public abstract boolean isPreviewReady();

    public abstract boolean isCompleted();

    public abstract View getDetectRectView();

    public abstract int getErrorCode();

    public abstract int getDetectRectWidth();

    public abstract int getVideoDuration();

    public abstract void setPreviewSize(int[] location);

    public abstract void setOutputSize(int[] location);

    public abstract int getStepIndex();

    public abstract GLSurfaceView getPreviewSurface();

    public abstract void setTitle(String text);

    public abstract void setFrameImageUrl(String frameUrl);

    public abstract void setCaptureRequireDetail(String text);

    public abstract void setRequireLayoutVisible(boolean visible);

    public abstract void applyThemeColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setOutlineUrl(String outlineUrl);

    public abstract void setDetectOutlineVisible(boolean visible);

    public abstract void setMaskVisible(boolean visible);

    public abstract void hideLoading();

    public abstract void setDetectTitle(String title);

    public abstract void setCameraControlVisible(boolean visible);

    public abstract void setTorchVisible(boolean visible);

    public abstract void setVoiceVisible(boolean visible);

    public abstract void setBackgroundRes(int duration);

    public abstract void setTorchEnabled(boolean enabled);

    public abstract void setFlashEnabled(boolean enabled);

    public abstract void setHint(String label);

    public abstract void setButtonEnabled(boolean visible);

    public abstract void setExampleBitmap(Bitmap bitmap);

    public abstract void setOutputUri(Uri uri);

    public abstract void setExampleUri(Uri uri);

    public abstract void setBigImageBitmap(Bitmap bitmap);

    public abstract void showDescription(String title);

    public abstract void setCertificateTypeRequire(String label);

    public abstract void setRequireExampleUrl(String exampleUrl);

    public abstract void loadWebPage(String url);
}
