package net.minecraft.world.phys;

/**
 * Stand-in for the game's two-component vector.
 */
public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);

    public final float x;
    public final float y;

    public Vec2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Scaled to length 1; a vector too short to have a direction gives ZERO.
     */
    public Vec2 normalized() {
        final float length = (float) Math.sqrt(x * x + y * y);
        return length < 1.0E-4F ? ZERO : new Vec2(x / length, y / length);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
