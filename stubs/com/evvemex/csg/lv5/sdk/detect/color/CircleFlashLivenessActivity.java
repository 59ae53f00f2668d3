/*
 * Stand-in for the liveness SDK's circle-flash liveness page (outside code, not in its tree): see
 * UnavailableLivenessPage.
 */
package com.evvemex.csg.lv5.sdk.detect.color;

import com.evvemex.csg.lv5.sdk.detect.UnavailableLivenessPage;

public class CircleFlashLivenessActivity extends UnavailableLivenessPage {
}
