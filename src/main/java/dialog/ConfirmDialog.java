/*
 * A dialog fragment made through its Builder. The two button texts travel as string resource ids
 * in the fragment's arguments, while the listener is handed over as a plain field. onCreateDialog
 * builds the layout, sets both texts from the arguments and wires revise and delete to the
 * listener. Each of those passes the fragment itself, so the listener can dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.sdk.address.R;

/**
 * A saved place's choices (the search page's home and company "more" button): revise it or delete
 * it, each a button with the text the builder got, and cancel. The listener hears the choice and
 * closes the dialog itself.
 */
public class ConfirmDialog extends DialogFragment {

    public interface Listener {
        void onRevise(DialogFragment dialog);

        void onDelete(DialogFragment dialog);
    }

    public static class Builder {
        private int reviseText;
        private int deleteText;
        private Listener listener;

        public Builder setReviseText(@StringRes int reviseText) {
            this.reviseText = reviseText;
            return this;
        }

        public Builder setDeleteText(@StringRes int deleteText) {
            this.deleteText = deleteText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            Bundle args = new Bundle();
            args.putInt("revise_text", reviseText);
            args.putInt("delete_text", deleteText);
            dialog.setArguments(args);
            // The listener is not part of the arguments, so a fragment the system recreates, for
            // example after a configuration change, has a null listener, and the null checks below
            // then make revise and delete do nothing.
            dialog.listener = listener;
            return dialog;
        }
    }

    private Listener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.poi_one_address_confirm_dialog);
        TextView revise = dialog.findViewById(R.id.confirm_dialog_revise);
        TextView delete = dialog.findViewById(R.id.confirm_dialog_delete);
        // Both ids must have been set on the builder: an unset one stays 0, which names no string
        // resource, so setText fails here.
        revise.setText(requireArguments().getInt("revise_text"));
        delete.setText(requireArguments().getInt("delete_text"));
        revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRevise(ConfirmDialog.this);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(ConfirmDialog.this);
                }
            }
        });
        dialog.findViewById(R.id.confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog on its own and never tells the listener.
                dismiss();
            }
        });
        return dialog;
    }
}
