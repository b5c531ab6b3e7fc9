/*
 * Attaches an actor to a player, with an optional priority, detaches it, and returns it; the
 * getter may return null.
 */
package net.ralmeria.api.v1;

import net.ralmeria.api.v1.util.ActorPriority;

import org.jetbrains.annotations.Nullable;

public interface IPlayerActor {

    IActor actor$attach();
    IActor actor$attach(final ActorPriority priority);
    void actor$detach();
    @Nullable
    IActor actor$getActor();
}
