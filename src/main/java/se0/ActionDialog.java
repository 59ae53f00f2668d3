/*
 * Shows a dialog whose edit and delete labels are string resources that the Builder passes in the
 * arguments, while the listener goes straight into a field. Edit and delete hand the dialog to the
 * listener, which decides whether and when to dismiss it; with no listener, these taps only close
 * it. Cancel always dismisses.
 */
package se0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.sdk.address.R;

/**
 * A sheet of two actions on a saved place, edit and delete, and cancel.
 */
public class ActionDialog extends DialogFragment {

    public interface Listener {
        void onEdit(@NonNull DialogFragment dialog);

        void onDelete(@NonNull DialogFragment dialog);
    }

    private static final String KEY_EDIT_TEXT = "edit_text";
    private static final String KEY_DELETE_TEXT = "delete_text";

    /**
     * Not saved in the arguments or instance state, so it is null after the system recreates the
     * fragment.
     */
    private Listener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreates has no listener, so it closes rather than offer
        // actions that nothing would carry out.
        if (savedInstanceState != null && mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_action_dialog, container, false);
        TextView edit = view.findViewById(R.id.action_dialog_edit);
        TextView delete = view.findViewById(R.id.action_dialog_delete);
        // requireArguments throws IllegalStateException when no arguments were set, so the dialog
        // has to come from Builder.build or be given the same two keys.
        Bundle args = requireArguments();
        // A label never set on the Builder arrives as 0, which is not a valid string resource for
        // setText.
        edit.setText(args.getInt(KEY_EDIT_TEXT));
        delete.setText(args.getInt(KEY_DELETE_TEXT));
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog so it can dismiss it after acting; dismissal
                // is left to the listener.
                if (mListener != null) {
                    mListener.onEdit(ActionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(ActionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.action_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public static class Builder {
        private int mEditText;
        private int mDeleteText;
        private Listener mListener;

        public Builder setEditText(@StringRes int text) {
            mEditText = text;
            return this;
        }

        public Builder setDeleteText(@StringRes int text) {
            mDeleteText = text;
            return this;
        }

        public Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }

        public ActionDialog build() {
            ActionDialog dialog = new ActionDialog();
            Bundle args = new Bundle();
            // Labels go into the arguments so they are restored with the fragment. The listener is
            // put on the field, which is not restored.
            args.putInt(KEY_EDIT_TEXT, mEditText);
            args.putInt(KEY_DELETE_TEXT, mDeleteText);
            dialog.setArguments(args);
            dialog.mListener = mListener;
            return dialog;
        }
    }
}
