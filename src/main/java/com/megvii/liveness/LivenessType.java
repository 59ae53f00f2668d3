/*
 * Liveness detection modes. Each mode's number is its position in the list, from 0 for None to 11
 * for Other.
 */
package com.megvii.liveness;

public enum LivenessType {
    FaceliveLivenessLiveTypeNone,
    FaceliveLivenessLiveTypeSilent,
    FaceliveLivenessLiveTypeAction,
    FaceliveLivenessLiveTypeFlash,
    FaceliveLivenessLiveTypePlaceHold1,
    FaceliveLivenessLiveTypeActionFlash,
    FaceliveLivenessLiveTypeFlashAction,
    FaceliveLivenessLiveTypeDistanceFlash,
    FaceliveLivenessLiveTypePlaceHold2,
    FaceliveLivenessLiveTypePlaceHold3,
    FaceliveLivenessLiveTypeTopSpeed,
    FaceliveLivenessLiveTypeOther;

    /** The type's number, as the SDK's configs give it. */
    public int getIndex() {
        // The number is the ordinal, so FaceliveLivenessLiveTypeFlash gives 3. Moving or inserting
        // a constant shifts every later number.
        return ordinal();
    }
}
