/*
 * Five audio type constants; their declared order fixes each constant's ordinal().
 */
package com.megvii.liveness;

public enum AudioType {
    AUDIO_TYPE_NONE,
    AUDIO_TYPE_CLOSER,
    AUDIO_TYPE_FARER,
    AUDIO_TYPE_SLOWLY_APPROACH,
    AUDIO_TYPE_HOLD_ON
}
