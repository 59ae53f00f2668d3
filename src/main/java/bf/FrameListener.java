/*
 * Receives the parameters of each frame event as FrameCallback.Params.
 */
package bf;

import events.FrameCallback;

public interface FrameListener {
    void onFrame(FrameCallback.Params params);
}
