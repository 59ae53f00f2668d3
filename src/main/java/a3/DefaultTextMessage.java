package a3;

import y9.TextMessage;

/**
 * A text message of the default kind, shown to the driver as it is.
 */
public class DefaultTextMessage extends TextMessage {
}
