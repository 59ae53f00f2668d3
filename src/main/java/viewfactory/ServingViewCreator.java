/*
 * Asks the registered provider for the style's layout, inflates it and wraps the root in a
 * ServingView. A tap on the provider's nav-back text, or on the whole root when there is none,
 * reports that ServingView to the callback.
 */
package viewfactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltelin.driver.util.NavBackManager;

import orderservingapi.ServingView;
import orderservingapi.ViewFactory;

/** Builds the nav-back view of a style from the registered NavBackManager provider. */
public class ServingViewCreator {

    /** Null when no provider is registered or the style has no layout. */
    public ServingView create(ViewGroup parent, int style, final ViewFactory.Callback callback) {
        NavBackManager.NavBackViewProvider provider = NavBackManager.getInstance().getProvider();
        if (provider == null) {
            return null;
        }
        int layoutId = provider.getLayoutId(style);
        if (layoutId == -1) {
            return null;
        }
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        final View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ServingView servingView = new ServingView() {
            @Override
            public View getView() {
                return root;
            }
        };
        View text = provider.findNavBackText(style, root);
        View clickable = text != null ? text : root;
        if (callback != null) {
            clickable.setOnClickListener(v -> callback.onClick(servingView));
        }
        return servingView;
    }
}
