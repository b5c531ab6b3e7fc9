/*
 * Receives the yaw and pitch that Orientation computes on each tick.
 */
package net.ralmeria.api.v1.util;

public interface IClientRotationWriter {
    void actor$tick(final float yaw, final float pitch);

}
