/*
 * Receives the movement Input that Movement builds on each tick.
 */
package net.ralmeria.api.v1.util;

import net.minecraft.world.entity.player.Input;

public interface IClientInputWriter {
    void actor$tick(final Input input);
}
