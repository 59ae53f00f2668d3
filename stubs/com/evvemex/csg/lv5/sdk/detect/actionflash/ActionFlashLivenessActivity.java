/*
 * Stand-in for the liveness SDK's action-flash liveness page (outside code, not in its tree): see
 * UnavailableLivenessPage.
 */
package com.evvemex.csg.lv5.sdk.detect.actionflash;

import com.evvemex.csg.lv5.sdk.detect.UnavailableLivenessPage;

public class ActionFlashLivenessActivity extends UnavailableLivenessPage {
}
