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

    /** Whether the state's position carries a bearing to turn the marker to. */
    public boolean hasBearing() {
        return projection.hasBearing();
    }

    /** How long the move to this state takes, in milliseconds. */
    public int getDuration() {
        return projection.duration;
    }
}
