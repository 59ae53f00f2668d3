package kv;

import androidx.fragment.app.DialogFragment;

/** A dialog over the cashier's page; the page closes it when its content shows again. */
public class PayDialogFragment extends DialogFragment {
}
