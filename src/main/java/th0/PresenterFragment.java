/*
 * Base fragment that keeps a typed reference to its host activity while attached, plus a presenter
 * set from outside. Subclasses read the activity field directly and must allow for it being null
 * once the fragment is detached.
 */
package th0;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.activity.HebeBaseActivity;

public class PresenterFragment extends Fragment {
    public HebeBaseActivity activity;
    public DiscountHolder presenter;

    public DiscountHolder getPresenter() {
        return presenter;
    }

    public boolean isActive() {
        // True only while attached to a host that is neither finishing nor destroyed; check this
        // before touching the UI from a late callback.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isDetached();
    }

    public void setPresenter(DiscountHolder discountHolder) {
        presenter = discountHolder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a HebeBaseActivity makes this cast throw ClassCastException.
        activity = (HebeBaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
