/*
 * Drives walking, sprinting, sneaking and jumping. Each action has a single-call form, a
 * tick-count form and a form that runs while a BooleanSupplier holds. Sprint, sneak and jump also
 * have direct setters. Walking takes several directions at once as an EnumSet.
 */
package net.ralmeria.api.v1;

import java.util.EnumSet;
import java.util.function.BooleanSupplier;

import net.ralmeria.api.v1.util.MoveDirection;

public interface IMovement {
    void walk(final EnumSet<MoveDirection> dirs);
    void walk(final EnumSet<MoveDirection> dirs, final int ticks);
    void walk(final EnumSet<MoveDirection> dirs, final BooleanSupplier active);
    void setSprinting(final boolean sprinting);
    void sprint();
    void sprint(final int ticks);
    void sprint(final BooleanSupplier active);
    void setSneaking(final boolean sneaking);
    void sneak();
    void sneak(final int ticks);
    void sneak(final BooleanSupplier active);
    void setJumping(final boolean jumping);
    void jump();
    void jump(final int ticks);
    void jump(final BooleanSupplier active);
}
