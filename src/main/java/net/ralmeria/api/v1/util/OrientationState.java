package net.ralmeria.api.v1.util;

/**
 * The yaw and pitch an actor stores; both start at 0.
 */
public class OrientationState {
    private float yaw;
    private float pitch;

    public float getYaw() {
        return yaw;
    }

    public void setYaw(final float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(final float pitch) {
        this.pitch = pitch;
    }
}
