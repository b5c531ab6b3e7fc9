/*
 * Holds what an actor is told to do with its body: a set of relative walk directions and separate
 * sprint, sneak and jump flags. Directions only pile up through fill and leave only through
 * clearDirections. Each isMoving getter tests the set for one direction, so FRONT and BACK can
 * both read true at once.
 */
package net.ralmeria.api.v1.util;

import java.util.EnumSet;

/**
 * The directions an actor walks in and its sprint, sneak and jump flags. Filled directions are
 * added to those already set, so several walks combine.
 */
public class MovementState {
    private final EnumSet<MoveDirection> directions = EnumSet.noneOf(MoveDirection.class);
    private boolean sprinting;
    private boolean sneaking;
    private boolean jumping;

    /**
     * A union, not a replacement: filling FRONT and then LEFT leaves both set, and an empty set
     * changes nothing.
     */
    public void fill(final EnumSet<MoveDirection> dirs) {
        directions.addAll(dirs);
    }

    public void clearDirections() {
        directions.clear();
    }

    public boolean isMovingFront() {
        return directions.contains(MoveDirection.RELATIVE_FRONT);
    }

    public boolean isMovingBack() {
        return directions.contains(MoveDirection.RELATIVE_BACK);
    }

    public boolean isMovingLeft() {
        return directions.contains(MoveDirection.RELATIVE_LEFT);
    }

    public boolean isMovingRight() {
        return directions.contains(MoveDirection.RELATIVE_RIGHT);
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(final boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(final boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(final boolean jumping) {
        this.jumping = jumping;
    }
}
