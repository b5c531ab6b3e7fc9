/*
 * Chooses input mixing: ACTOR uses only scripted input, USER also ORs in the player's own keys.
 */
package net.ralmeria.api.v1.util;

public enum ActorPriority {
    ACTOR,
    USER
}
