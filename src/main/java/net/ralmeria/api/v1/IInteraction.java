/*
 * Drives use and attack, each in a click form and a hold form. Every form is offered as a single
 * call, a tick count, a BooleanSupplier checked each tick, and a direct setter. In the shown
 * implementation a tick count of -1 never ends.
 */
package net.ralmeria.api.v1;

import java.util.function.BooleanSupplier;

public interface IInteraction {
    void interact();

    void interact(final int ticks);

    void interact(final BooleanSupplier active);

    void setInteracting(final boolean interacting);

    void holdInteract(final int ticks);

    void holdInteract(final BooleanSupplier active);

    void setHoldingInteract(final boolean interacting);

    void attack();

    void attack(final int ticks);

    void attack(final BooleanSupplier active);

    void setAttacking(final boolean attacking);

    void holdAttack(final int ticks);

    void holdAttack(final BooleanSupplier active);

    void setHoldingAttack(final boolean attacking);

}
