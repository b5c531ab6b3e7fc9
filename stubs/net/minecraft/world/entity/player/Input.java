package net.minecraft.world.entity.player;

/**
 * Stand-in for the game's record of the movement keys pressed in one tick.
 */
public record Input(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean shift, boolean sprint) {
}
