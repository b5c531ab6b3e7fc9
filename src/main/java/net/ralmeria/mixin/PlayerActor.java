/*
 * Gives each LocalPlayer at most one attached Actor. attach builds it with the given priority, or
 * ActorPriority.ACTOR by default, and throws if one is already attached. detach deinitializes and
 * clears it, after which a new one may be attached.
 */
package net.ralmeria.mixin;

import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IPlayerActor;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.impl.Actor;
import net.ralmeria.impl.IDeinitializable;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LocalPlayer.class)
public class PlayerActor implements IPlayerActor {
    @Unique
    @Nullable
    private IActor actor$actor = null;

    @Override
    @Unique
    public IActor actor$attach() {
        return actor$attach(ActorPriority.ACTOR);
    }

    @Override
    public IActor actor$attach(final ActorPriority priority) {
        if (actor$actor != null) {
            throw new RuntimeException("Should not attach multiple Actors to a single Player.");
        }

        actor$actor = new Actor((LocalPlayer) (Object) this, priority);
        return actor$getActor();
    }

    @Override
    public void actor$detach() {
        // With nothing attached this returns at once, so detach may be called repeatedly.
        if (actor$actor == null) {
            return;
        }

        ((IDeinitializable) actor$actor).deinit();
        actor$actor = null;
    }

    @Override
    public IActor actor$getActor() {
        // Null while no Actor is attached.
        return actor$actor;
    }
}
