/*
 * Stand-in for the liveness SDK's action liveness page (outside code, not in its tree): see
 * UnavailableLivenessPage.
 */
package com.evvemex.csg.lv5.sdk.detect.action;

import com.evvemex.csg.lv5.sdk.detect.UnavailableLivenessPage;

public class ActionLivenessActivity extends UnavailableLivenessPage {
}
