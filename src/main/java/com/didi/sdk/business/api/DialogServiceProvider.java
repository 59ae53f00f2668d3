package com.didi.sdk.business.api;

import android.content.Context;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's dialogs: a {@link DialogInfo} (title, message, buttons) shown by the provider, which
 * reports the button that the driver pressed to a {@link Callback}. Reached through
 * {@link DialogManager}. The listener names that callers use are all the one callback.
 */
public interface DialogServiceProvider {

    /** Button type of the confirming button. */
    int BUTTON_CONFIRM = 1;
    /** Button type of the cancelling button. */
    int BUTTON_CANCEL = 2;

    /** Shows the dialog on the activity that context is; null when it can't be shown. */
    Dialog show(Context context, DialogInfo info, Callback callback);

    /** Builds the dialog without showing it. */
    Dialog createDialog(Context context, DialogInfo info, Callback callback);

    /** A loading indicator on the activity. */
    LoadingDialog createLoading(Context context, String message, boolean cancelable);

    /** Told which button was pressed: its type, its action type and its key (or link). */
    interface Callback {
        void onButtonClick(int buttonType, int actionType, String key);
    }

    interface DialogListener extends Callback {
        @Override
        default void onButtonClick(int buttonType, int actionType, String key) {
            onClick(buttonType, actionType, key);
        }

        default void onClick(int buttonType, int actionType, String key) {
        }
    }

    interface ClickListener extends Callback {
        void onClick(int buttonType, int actionType, String key);

        @Override
        default void onButtonClick(int buttonType, int actionType, String key) {
            onClick(buttonType, actionType, key);
        }
    }

    interface ButtonClickListener extends Callback {
    }

    interface OnButtonClickListener extends Callback {
    }

    interface DialogButtonListener extends Callback {
    }

    interface ButtonClickCallback extends Callback {
    }

    /**
     * A callback told of the outcome: the cancelling button is a failure, any other a success,
     * each with the dialog's order id, a response of type T and the button's key.
     */
    interface DialogCallback<T> extends Callback {
        @Override
        default void onButtonClick(int buttonType, int actionType, String key) {
            if (buttonType == BUTTON_CANCEL) {
                onFailure(null, null, key);
            } else {
                onSuccess(null, null, key);
            }
        }

        default void onSuccess(String dialogOrderId, T response, String key) {
            onPositiveClick(dialogOrderId, response, key);
        }

        default void onFailure(String dialogOrderId, T response, String key) {
            onNegativeClick(dialogOrderId, response, key);
        }

        /** The confirming button, under the name CancelUtil and UpgradeManager override. */
        default void onPositiveClick(String dialogOrderId, T response, String key) {
        }

        /** The cancelling button, under the name CancelUtil and UpgradeManager override. */
        default void onNegativeClick(String dialogOrderId, T response, String key) {
        }
    }

    /** A callback that ignores every button; subclasses take the ones they need. */
    class DialogCallbackAdapter<T> implements DialogListener, DialogCallback<T> {
        @Override
        public void onButtonClick(int buttonType, int actionType, String key) {
            onClick(buttonType, actionType, key);
            DialogCallback.super.onButtonClick(buttonType, actionType, key);
        }
    }

    /** A shown (or built) dialog. */
    interface Dialog {
        void show();

        void dismiss();

        boolean isShowing();
    }

    /** A loading indicator. */
    interface LoadingDialog {
        boolean isShowing();

        android.app.Dialog getInstance();

        android.app.Dialog showWithMessage(String msg);

        android.app.Dialog showAutoDismiss(long timeout);

        android.app.Dialog show();

        void dismiss();
    }

    /** What a dialog shows. */
    class DialogInfo {
        public final int id;
        public final int type;
        public final int style;
        public final int icon;
        @JsonAdapter(TextAdapter.class)
        public final CharSequence title;
        @JsonAdapter(TextAdapter.class)
        public final CharSequence message;
        public final String color;
        public final String tag;
        public final boolean cancelable;
        public final boolean dismissOnClick;
        public final Object destRemind;
        public final TrackEvent pageShowEvent;
        public final List<DialogButtonInfo> buttons;
        /** The text read out when the dialog shows (broadcast-order end-off notice). */
        @JsonAdapter(TextAdapter.class)
        public final CharSequence voiceText;
        /** How the dialog is shown and which layout it takes (1 the common one); 0 when not set. */
        public final int mode;
        public final int layout;
        /** How the content text is laid out (1 the common style); 0 when not set. */
        public final int contentStyle;
        /** The driver may close the dialog without a button (a close is told as a cancel). */
        public final boolean closeable;
        /** Whether the dialog shows its header (the icon): 0 hides it. Set by a dialog before it shows. */
        public int showHeader = 1;
        /** Gravity of the title and of the content; 0 leaves the dialog's own. */
        public int titleGravity;
        public int contentGravity;

        /** A dialog the server sends (read from its JSON) starts with the builder's defaults. */
        private DialogInfo() {
            this(new Builder());
        }

        DialogInfo(Builder b) {
            id = b.id;
            type = b.type;
            style = b.style;
            icon = b.icon;
            title = b.title;
            message = b.message;
            color = b.color;
            tag = b.tag;
            cancelable = b.cancelable;
            dismissOnClick = b.dismissOnClick;
            contentStyle = b.contentStyle;
            closeable = b.closeable;
            destRemind = b.destRemind;
            pageShowEvent = b.pageShowEvent;
            buttons = Collections.unmodifiableList(new ArrayList<>(b.buttons));
            voiceText = b.voiceText;
            mode = b.mode;
            layout = b.layout;
        }

        public List<DialogButtonInfo> getButtons() {
            return buttons;
        }

        public List<DialogButtonInfo> getButton() {
            return buttons;
        }

        public static class Builder {
            private int id;
            private int type;
            private int style;
            private int icon;
            private CharSequence title;
            private CharSequence message;
            private String color;
            private String tag;
            private boolean cancelable;
            private boolean dismissOnClick = true;
            private Object destRemind;
            private TrackEvent pageShowEvent;
            private final List<DialogButtonInfo> buttons = new ArrayList<>();
            private CharSequence voiceText;
            private int mode;
            private int layout;
            private int contentStyle;
            private boolean closeable;

            public Builder setMode(int mode) {
                this.mode = mode;
                return this;
            }

            public Builder setLayout(int layout) {
                this.layout = layout;
                return this;
            }

            public Builder() {
            }

            public Builder setId(int id) {
                this.id = id;
                return this;
            }

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public Builder setStyle(int style) {
                this.style = style;
                return this;
            }

            public Builder setIcon(int icon) {
                this.icon = icon;
                return this;
            }

            public Builder setTitle(CharSequence title) {
                this.title = title;
                return this;
            }

            public Builder title(CharSequence title) {
                return setTitle(title);
            }

            public Builder setVoiceText(CharSequence voiceText) {
                this.voiceText = voiceText;
                return this;
            }

            public Builder setMessage(CharSequence message) {
                this.message = message;
                return this;
            }

            public Builder setContent(CharSequence content) {
                return setMessage(content);
            }

            public Builder content(CharSequence content) {
                return setMessage(content);
            }

            public Builder setText(CharSequence text) {
                return setMessage(text);
            }

            public Builder setColor(String color) {
                this.color = color;
                return this;
            }

            /** A key under which the dialog can be closed again (DialogManager.dissmissDialogByTag). */
            public Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                this.cancelable = cancelable;
                return this;
            }

            public Builder setContentStyle(int contentStyle) {
                this.contentStyle = contentStyle;
                return this;
            }

            public Builder setCloseable(boolean closeable) {
                this.closeable = closeable;
                return this;
            }

            /** Whether pressing a button closes the dialog (buttons may say otherwise). */
            public Builder setDismissOnClick(boolean dismissOnClick) {
                this.dismissOnClick = dismissOnClick;
                return this;
            }

            public Builder setDismiss(boolean dismissOnClick) {
                return setDismissOnClick(dismissOnClick);
            }

            public Builder setDestRemind(Object destRemind) {
                this.destRemind = destRemind;
                return this;
            }

            public Builder pageShowEvent(TrackEvent event) {
                this.pageShowEvent = event;
                return this;
            }

            public Builder setShowEvent(TrackEvent event) {
                return pageShowEvent(event);
            }

            public Builder addButton(DialogButtonInfo button) {
                if (button != null) {
                    buttons.add(button);
                }
                return this;
            }

            public Builder setButton(DialogButtonInfo button) {
                return addButton(button);
            }

            public Builder setPositiveButton(DialogButtonInfo button) {
                return addButton(button);
            }

            public DialogInfo build() {
                return new DialogInfo(this);
            }
        }

        /** One button: its text, its type (1 confirm, 2 cancel, ...) and what pressing it does. */
        public static class DialogButtonInfo {
            public final int id;
            public final int type;
            /** What pressing it does (the scheme type the set-up listener runs; the server sends it as scheme_type). */
            @SerializedName(value = "scheme_type", alternate = "actionType")
            public final int actionType;
            public final int style;
            @JsonAdapter(TextAdapter.class)
            public final CharSequence text;
            public final String key;
            public final boolean dismissOnClick;
            public final boolean highlight;
            public final boolean enabled;
            public final boolean isDefault;
            /** Sent when the button is pressed. */
            public final TrackEvent clickEvent;
            /** A page the button opens, or null. */
            public final String url;
            /** Seconds the button counts down before the dialog closes; 0 for none. */
            public int btnCountDown;
            /** The end of the countdown only closes the dialog; the button's action is not taken. */
            public boolean onlyCloseForCountDownFinish;
            /** A server button's data for its action: the checks' sessions, the mode source, the link after a callback. */
            public ExtraInfo extraInfo;
            /** How the dialog behaves after the action's request. */
            public LocalBehaviorParams localBehaviorParams;
            /** The request a button sends (scheme 13, the calendar's write) and its params. */
            public String callbackUrl;
            public Map<String, Object> callbackParam;
            /** Params of a broadcast, a calendar entry or a home event the button carries. */
            public Map<String, String> extraParams;

            /** A server button's data for its action. */
            public static class ExtraInfo {
                public int bizCode;
                public String faceSessionId;
                public String greatId;
                public String voiceSessionId;
                public int modeSettingSource;
                public String callBackUrl;
            }

            /** Whether the dialog closes after the action's request, and whether a failed check ends the online state. */
            public static class LocalBehaviorParams {
                public boolean isDorvoNixVerifyErrorIgnore;
                public boolean isCallbackNetErrDissDialogDirectly;
                public boolean isDissDialogDirectly;
            }

            /** A button the server sends starts with the builder's defaults (enabled, closing the dialog). */
            private DialogButtonInfo() {
                this(new Builder());
            }

            DialogButtonInfo(Builder b) {
                clickEvent = b.clickEvent;
                url = b.url;
                id = b.id;
                type = b.type;
                actionType = b.actionType;
                style = b.style;
                text = b.text;
                key = b.key;
                dismissOnClick = b.dismissOnClick;
                highlight = b.highlight;
                enabled = b.enabled;
                isDefault = b.isDefault;
            }

            public static class Builder {
                private int id;
                private int type;
                private int actionType;
                private int style;
                private CharSequence text;
                private String key;
                private boolean dismissOnClick = true;
                private boolean highlight;
                private boolean enabled = true;
                private boolean isDefault;
                private TrackEvent clickEvent;
                private String url;

                public Builder setClickEvent(TrackEvent clickEvent) {
                    this.clickEvent = clickEvent;
                    return this;
                }

                public Builder setUrl(String url) {
                    this.url = url;
                    return this;
                }

                public Builder setId(int id) {
                    this.id = id;
                    return this;
                }

                public Builder setButtonId(int id) {
                    return setId(id);
                }

                public Builder setType(int type) {
                    this.type = type;
                    return this;
                }

                public Builder type(int type) {
                    return setType(type);
                }

                public Builder setButtonType(int type) {
                    return setType(type);
                }

                public Builder setActionType(int actionType) {
                    this.actionType = actionType;
                    return this;
                }

                public Builder setStyle(int style) {
                    this.style = style;
                    return this;
                }

                public Builder setText(CharSequence text) {
                    this.text = text;
                    return this;
                }

                public Builder text(CharSequence text) {
                    return setText(text);
                }

                /** The key (or link) that the callback receives with this button. */
                public Builder setKey(String key) {
                    this.key = key;
                    return this;
                }

                public Builder setDismissOnClick(boolean dismissOnClick) {
                    this.dismissOnClick = dismissOnClick;
                    return this;
                }

                /** setDismissOnClick under the name CancelUtil uses. */
                public Builder setDismiss(boolean dismissOnClick) {
                    return setDismissOnClick(dismissOnClick);
                }

                public Builder setAutoDismiss(boolean dismissOnClick) {
                    return setDismissOnClick(dismissOnClick);
                }

                public Builder setHighlight(boolean highlight) {
                    this.highlight = highlight;
                    return this;
                }

                public Builder setHighlighted(boolean highlight) {
                    return setHighlight(highlight);
                }

                public Builder highlight(boolean highlight) {
                    return setHighlight(highlight);
                }

                public Builder setPrimary(boolean primary) {
                    return setHighlight(primary);
                }

                public Builder setEnabled(boolean enabled) {
                    this.enabled = enabled;
                    return this;
                }

                public Builder setDefault(boolean isDefault) {
                    this.isDefault = isDefault;
                    return this;
                }

                public DialogButtonInfo build() {
                    return new DialogButtonInfo(this);
                }
            }
        }

        /** Reads a dialog's texts from the server's JSON as strings. */
        public static class TextAdapter extends TypeAdapter<CharSequence> {
            @Override
            public void write(JsonWriter out, CharSequence value) throws IOException {
                out.value(value == null ? null : value.toString());
            }

            @Override
            public CharSequence read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return in.nextString();
            }
        }

        /** An analytics event sent when the dialog is shown. */
        public static class TrackEvent {
            public final String eventId;
            public final Map<String, Object> params = new HashMap<>();

            public TrackEvent(String eventId) {
                this.eventId = eventId;
            }

            public TrackEvent(String eventId, Map<String, ?> params) {
                this.eventId = eventId;
                if (params != null) {
                    this.params.putAll(params);
                }
            }
        }
    }
}
