package jv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The app's dialog fragments: one that names its layout (getLayoutId) gets it inflated as
 * mRootView and then initView to bind it; the others build their view in onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {

    protected View mRootView;

    /** The layout of the dialog, 0 for one that builds its own view. */
    protected int getLayoutId() {
        return 0;
    }

    /** Binds mRootView once it is inflated. */
    protected void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return mRootView;
    }
}
