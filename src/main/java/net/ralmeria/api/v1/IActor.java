/*
 * Handle to one controlled local player: its priority and the movement, orientation and
 * interaction controls acting on it.
 */
package net.ralmeria.api.v1;

import net.ralmeria.api.v1.util.ActorPriority;
import net.minecraft.client.player.LocalPlayer;

public interface IActor {
    ActorPriority getPriority();

    LocalPlayer getPlayer();

    IMovement getMovement();

    IOrientation getOrientation();

    IInteraction getInteraction();
}
