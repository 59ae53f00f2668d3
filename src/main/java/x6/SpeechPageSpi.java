/*
 * Service contract that SpeechPageRouter forwards each route call to unchanged.
 */
package x6;

import android.app.Activity;

import t00.SpiService;

@SpiService
public interface SpeechPageSpi {

    void route(Activity context, String source, String anchorPages);

}
