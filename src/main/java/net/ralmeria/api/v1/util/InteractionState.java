/*
 * Holds four flags: a click and a hold for use and for attack. Within each pair, setting one flag
 * true clears its partner, so at most one is on. Setting a flag false leaves its partner
 * unchanged.
 */
package net.ralmeria.api.v1.util;

public class InteractionState {
    private boolean interacting;
    private boolean attacking;
    private boolean holdInteracting;
    private boolean holdAttacking;

    public InteractionState() {
        //At the beginning we're not interacting or attacking
        interacting = false;
        attacking = false;
    }

    public boolean isInteracting() {
        return interacting;
    }

    public boolean isHoldingInteract() {
        return holdInteracting;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public boolean isHoldingAttack() {
        return holdAttacking;
    }

    public void setInteracting(final boolean interacting) {
        // Keeps the hold flag only if it was set and interacting is false. Hold true, interacting
        // true: (true ^ true) && true gives false. Hold true, interacting false: (false ^ true) &&
        // true stays true.
        this.holdInteracting = interacting ^ this.holdInteracting && this.holdInteracting;
        this.interacting = interacting;
    }

    public void setAttacking(final boolean attacking) {
        this.holdAttacking = attacking ^ this.holdAttacking && this.holdAttacking;
        this.attacking = attacking;
    }

    public void setHoldingInteract(final boolean interacting) {
        // Same rule mirrored: turning hold on clears the click flag, and turning it off leaves the
        // click flag alone.
        this.interacting = interacting ^ this.interacting && this.interacting;
        this.holdInteracting = interacting;
    }

    public void setHoldingAttack(final boolean attacking) {
        this.attacking = attacking ^ this.attacking && this.attacking;
        this.holdAttacking = attacking;
    }
}
