/*
 * Sets the view rotation for yaw and pitch, together or separately. An absolute set, a relative
 * add, or a supplier read again on each tick in the shown implementation.
 */
package net.ralmeria.api.v1;

import java.util.function.Supplier;

public interface IOrientation {
    void setRotation(final float yaw, final float pitch);
    void addRotation(final float yaw, final float pitch);
    void supplyRotation(final Supplier<Float> yawSupplier, final Supplier<Float> pitchSupplier);
    void setYaw(final float yaw);
    void addYaw(final float yaw);
    void supplyYaw(final Supplier<Float> yawSupplier);
    void setPitch(final float pitch);
    void addPitch(final float pitch);
    void supplyPitch(final Supplier<Float> pitchSupplier);
}
