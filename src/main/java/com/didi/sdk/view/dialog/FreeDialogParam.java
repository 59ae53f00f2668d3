package com.didi.sdk.view.dialog;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The parts of a {@link FreeDialog}: how its buttons stand, what a button says and does.
 */
public final class FreeDialogParam {

    private FreeDialogParam() {
    }

    /** How the buttons stand: side by side or one under the other. */
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /** Told when a button of the dialog is tapped. */
    public interface OnClickListener {
        void onClick(@NonNull FreeDialog dialog, @NonNull View which);
    }

    /** The same, under the name some callers use. */
    public interface ButtonListener extends OnClickListener {
    }

    /** One button: its text, colour, whether it is the main one, and what it does. */
    public static final class Button {
        final CharSequence text;
        final int textColor;
        final boolean highlighted;
        final OnClickListener listener;

        Button(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
            highlighted = builder.highlighted;
            listener = builder.listener;
        }

        public static final class Builder {
            private final CharSequence text;
            private int textColor = 0xFF333333;
            private boolean highlighted;
            private OnClickListener listener;

            public Builder(CharSequence text) {
                this.text = text;
            }

            public Builder setTextColor(int color) {
                this.textColor = color;
                return this;
            }

            /** A main button (drawn in the accent colour). */
            public Builder setHighlighted(boolean highlighted) {
                this.highlighted = highlighted;
                return this;
            }

            public Builder setListener(OnClickListener listener) {
                this.listener = listener;
                return this;
            }

            public Button build() {
                return new Button(this);
            }
        }
    }
}
