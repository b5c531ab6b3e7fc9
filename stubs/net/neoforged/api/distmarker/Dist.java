package net.neoforged.api.distmarker;

/**
 * Stand-in for the physical sides the game runs on.
 */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
