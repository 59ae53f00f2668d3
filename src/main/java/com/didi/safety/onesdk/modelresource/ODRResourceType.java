package com.didi.safety.onesdk.modelresource;

/**
 * The kinds of algorithm model resources that the OneSdk downloads and checks; the value is the
 * model type the model service knows them by.
 */
public enum ODRResourceType {
    TYPE_FACE(0),
    TYPE_OCR(1),
    TYPE_LEGACY_CAR_FACE(2),
    TYPE_TIP_RESOURCE(3),
    TYPE_CAR_FACE(4),
    TYPE_FACE_PLUS_V5(5);

    private final int value;

    ODRResourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
