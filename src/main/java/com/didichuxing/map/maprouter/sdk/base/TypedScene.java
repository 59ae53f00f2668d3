package com.didichuxing.map.maprouter.sdk.base;

/**
 * A map scene with variants (see {@link CarPoolScene}, {@link ProspectScene}): its sub type picks the
 * variant's presenter and view.
 */
public class TypedScene extends MapScene {
    public int subType;

    public TypedScene() {
    }

    public TypedScene(int subType) {
        this.subType = subType;
    }

    public int getSubType() {
        return subType;
    }
}
