/*
 * Concrete actor binding one local player and a priority. The constructor builds the movement,
 * orientation and interaction controls, and each reads the player and priority back through this
 * object's getters. Each control registers a tick task as it is built, so creating an Actor starts
 * all three. deinit stops them.
 */
package net.ralmeria.impl;

import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IInteraction;
import net.ralmeria.api.v1.IMovement;
import net.ralmeria.api.v1.IOrientation;
import net.ralmeria.api.v1.util.ActorPriority;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public class Actor implements IActor, IDeinitializable {
    private final LocalPlayer player;
    private final ActorPriority priority;
    private final IMovement movement;
    private final IOrientation orientation;
    private final IInteraction interaction;

    public Actor(final LocalPlayer player, final ActorPriority priority) {
        // Both fields must be assigned before the controls below are built, because their
        // constructors read them through getPlayer and getPriority.
        this.priority = priority;
        this.player = player;
        this.movement = new Movement(this);
        this.orientation = new Orientation(this);
        this.interaction = new Interaction(this);
    }

    @Override
    public ActorPriority getPriority() {
        return this.priority;
    }

    @Override
    public LocalPlayer getPlayer() {
        return this.player;
    }

    @Override
    public IMovement getMovement() {
        return this.movement;
    }

    @Override
    public IOrientation getOrientation() {
        return this.orientation;
    }

    @Override
    public IInteraction getInteraction() {
        return interaction;
    }

    /**
     * The casts rely on the controls being the IDeinitializable classes built in the constructor.
     * Deinitializing interaction also writes null to the client's interaction writer.
     */
    @Override
    public void deinit() {
        ((IDeinitializable)interaction).deinit();
        ((IDeinitializable)orientation).deinit();
        ((IDeinitializable)movement).deinit();
    }
}
