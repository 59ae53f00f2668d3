package a5;

import c5.Projection;

/**
 * Fields are public and mutable; the getters return the same values as direct field access.
 */
public class MarkerState {


    public Projection projection;
    public boolean visible;
    public float rotation;
    public int index;

    public MarkerState(Projection projection, boolean visible, float rotation, int index) {
        this.projection = projection;
        this.visible = visible;
        this.rotation = rotation;
        this.index = index;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getRotation() {
        return rotation;
    }
}
