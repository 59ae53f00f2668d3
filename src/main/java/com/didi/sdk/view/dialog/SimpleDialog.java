/*
 * The builder appends each button's string resource id and listener to two parallel lists.
 * onCreateDialog maps the first entry to the positive button and the second to the negative one;
 * buttons beyond the second are not shown. Once the dialog shows, each shown button gets a click
 * handler that calls its listener with this fragment.
 */
package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain notice: a title, a message and its buttons (built with {@link Builder}), each button
 * telling its listener.
 */
public class SimpleDialog extends DialogFragment {

    /** Hears a button of the dialog. */
    public interface OnButtonClickListener {
        void onClick(SimpleDialog dialog, View view);
    }

    private CharSequence title;
    private CharSequence message;
    /**
     * Index i of both lists belongs to the same button; addButton is the only writer and keeps
     * them the same length.
     */
    private final List<Integer> buttonTexts = new ArrayList<>();
    private final List<OnButtonClickListener> listeners = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message);
        if (buttonTexts.size() > 0) {
            // The int overload of setPositiveButton takes the id as a string resource.
            builder.setPositiveButton(buttonTexts.get(0), null);
        }
        if (buttonTexts.size() > 1) {
            builder.setNegativeButton(buttonTexts.get(1), null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
                for (int i = 0; i < listeners.size() && i < which.length; i++) {
                    final OnButtonClickListener listener = listeners.get(i);
                    // Replacing the click handler means a press no longer closes the dialog by
                    // itself; the listener has to call dismiss.
                    dialog.getButton(which[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(SimpleDialog.this, v);
                        }
                    });
                }
            }
        });
        return dialog;
    }

    public static class Builder {
        /**
         * Created with the builder; setters write into it and create returns that same instance.
         */
        private final SimpleDialog dialog = new SimpleDialog();

        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder addButton(int textRes, OnButtonClickListener listener) {
            dialog.buttonTexts.add(textRes);
            dialog.listeners.add(listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Goes to the fragment's setCancelable right away.
            dialog.setCancelable(cancelable);
            return this;
        }

        public SimpleDialog create() {
            return dialog;
        }
    }
}
