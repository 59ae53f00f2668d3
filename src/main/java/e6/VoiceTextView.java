package e6;

import android.content.Context;
import android.widget.TextView;

/**
 * The text line of the voice view: what the driver said, or the assistant's answer.
 */
public class VoiceTextView extends TextView {
    public VoiceTextView(Context context) {
        super(context);
    }
}
