/*
 * Immutable holder of the three parts the secure-call component uses, filled through the nested
 * Builder. Any part left unset reads as null, and SecureCallManager then skips that feature rather
 * than failing.
 */
package securecallapi;

/** What the app hands the secure-call component: its in-call view, status listener and message box. */
public final class SecureCallConfig {

    private final CallViewProvider callViewProvider;
    private final CallStatusListener callStatusListener;
    private final MsgBoxHandler msgBoxHandler;

    /**
     * The builder's fields are copied once here, so later setter calls on the same Builder leave
     * an already-built config unchanged.
     */
    private SecureCallConfig(Builder builder) {
        callViewProvider = builder.callViewProvider;
        callStatusListener = builder.callStatusListener;
        msgBoxHandler = builder.msgBoxHandler;
    }

    public CallViewProvider getCallViewProvider() {
        return callViewProvider;
    }

    public CallStatusListener getCallStatusListener() {
        return callStatusListener;
    }

    public MsgBoxHandler getMsgBoxHandler() {
        return msgBoxHandler;
    }

    public static final class Builder {
        private CallViewProvider callViewProvider;
        private CallStatusListener callStatusListener;
        private MsgBoxHandler msgBoxHandler;

        public Builder setCallViewProvider(CallViewProvider callViewProvider) {
            this.callViewProvider = callViewProvider;
            return this;
        }

        public Builder setCallStatusListener(CallStatusListener callStatusListener) {
            this.callStatusListener = callStatusListener;
            return this;
        }

        public Builder setMsgBoxHandler(MsgBoxHandler msgBoxHandler) {
            this.msgBoxHandler = msgBoxHandler;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can yield
         * several configs.
         */
        public SecureCallConfig build() {
            return new SecureCallConfig(this);
        }
    }
}
