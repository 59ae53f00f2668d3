package com.didichuxing.diface.biz.bioassay.fpp;

/**
 * Posted on the face SDK's bus when the user goes on to appeal after a failed compare: the check's
 * pages close.
 */
public class AppealEvent {
}
