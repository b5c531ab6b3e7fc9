package net.minecraft.world.entity;

/**
 * Stand-in for the game's entity: its rotation, pitch in X and yaw in Y, and the previous tick's.
 */
public class Entity {
    public float xRotO;
    public float yRotO;
    private float xRot;
    private float yRot;

    public float getXRot() {
        return xRot;
    }

    public void setXRot(final float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(final float yRot) {
        this.yRot = yRot;
    }
}
