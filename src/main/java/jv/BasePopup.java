/*
 * Base for dialog fragments shown as a full-width sheet along the bottom of the screen: onCreate
 * picks a titleless style, onCreateView inflates the subclass's layout into view and then calls
 * setupViews, and onStart places and sizes the window.
 */
package jv;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.base.privatelib.R;

/**
 * A popup that rises from the bottom of the screen: its layout (getLayoutId) is inflated as
 * {@link #view}, then setupViews binds it.
 */
public abstract class BasePopup extends DialogFragment {

    protected View view;

    public abstract int getLayoutId();

    public abstract void setupViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.PopDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        setupViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // A fragment without a dialog or window is left as it is; otherwise the window spans the
        // screen's width and wraps its content.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
