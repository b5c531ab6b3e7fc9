/*
 * Receives the interaction state on each tick; Interaction passes null when it deinitializes.
 */
package net.ralmeria.api.v1.util;

public interface IClientInteractionWriter {
    void actor$tick(final InteractionState interactionState);
}
