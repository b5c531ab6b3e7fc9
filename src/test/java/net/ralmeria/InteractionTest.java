/*
 * Checks how the actor's clicks and holds, given as a tick count, a supplier or an on/off setter,
 * reach the client's counters in handleKeybinds. It also checks that the player's own use and
 * attack keys are dropped under ACTOR and added under USER, and that a hold starts one attack each
 * time it begins.
 */
package net.ralmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.ralmeria.api.v1.IInteraction;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.api.v1.util.InteractionState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class InteractionTest {
    @AfterEach
    void reset() {
        Game.reset();
    }

    private static List<Integer> attacks(final int ticks) {
        final int before = Game.MC.attacksStarted;
        return Game.ticks(ticks, () -> Game.MC.attacksStarted - before);
    }

    private static List<Integer> uses(final int ticks) {
        final int before = Game.MC.usesStarted;
        return Game.ticks(ticks, () -> Game.MC.usesStarted - before);
    }

    @Test
    void clicksAndHoldsLastTheirTicksUnderActor() {
        final IInteraction interaction = Game.player().actor$attach().getInteraction();
        // A change lands in handleKeybinds two ticks later: the actor's task hands it on at the
        // end of the next tick.
        interaction.interact();
        assertEquals(List.of(0, 0, 1, 2, 2, 2), uses(6));
        interaction.attack(3);
        // attack(3) adds one attack on each of ticks 3 to 6, four in all, and none after.
        assertEquals(List.of(0, 0, 1, 2, 3, 4, 4), attacks(7));

        interaction.holdAttack(5);
        final int before = Game.MC.attacksStarted;
        // attackHeld is true on ticks 3 to 8 for holdAttack(5), yet the next check finds only one
        // attack started over the whole hold.
        assertEquals(List.of(false, false, true, true, true, true, true, true, false), Game.ticks(9, () -> Game.MC.attackHeld));
        assertEquals(before + 1, Game.MC.attacksStarted);

        final AtomicBoolean active = new AtomicBoolean(true);
        interaction.attack(active::get);
        Game.ticks(3, () -> null);
        active.set(false);
        // The two attacks already on their way still land on the next two ticks, and then none
        // come.
        assertEquals(List.of(1, 2, 2, 2), attacks(4));

        interaction.setAttacking(true);
        // setAttacking(true) clicks once per tick from the second tick on, for as long as it stays
        // set.
        assertEquals(List.of(0, 1, 2, 3, 4, 5), attacks(6));
        interaction.setAttacking(false);
        assertEquals(List.of(1, 1, 1), attacks(3));
    }

    @Test
    void playerClicksAreDroppedUnderActorAndAddedUnderUser() {
        Game.player().actor$attach();
        Game.ticks(2, () -> null);
        Game.KEYS.keyUse.press();
        Game.KEYS.keyAttack.press();
        // Under ACTOR the player's use and attack presses reach neither the use counter nor
        // attackHeld.
        assertEquals(List.of(0, 0, 0), uses(3));
        assertFalse(Game.MC.attackHeld);
        Game.reset();

        Game.player().actor$attach(ActorPriority.USER);
        Game.ticks(2, () -> null);
        Game.KEYS.keyUse.press();
        Game.KEYS.keyUse.release();
        Game.KEYS.keyAttack.press();
        Game.KEYS.keyAttack.press();
        // Under USER a press and release of use still gives one use, and the attack key that is
        // down shows as held.
        assertEquals(List.of(0, 1, 1), uses(3));
        assertTrue(Game.MC.attackHeld);
    }

    @Test
    void clickAndHoldOfOneActionExcludeEachOther() {
        final InteractionState state = new InteractionState();
        state.setAttacking(true);
        state.setHoldingAttack(true);
        // Setting the hold of an action clears its click, and setting the click clears its hold.
        assertFalse(state.isAttacking());
        state.setAttacking(true);
        assertFalse(state.isHoldingAttack());
        state.setHoldingAttack(false);
        assertTrue(state.isAttacking());

        state.setHoldingInteract(true);
        state.setInteracting(false);
        assertTrue(state.isHoldingInteract());
        state.setInteracting(true);
        assertFalse(state.isHoldingInteract());
        state.setHoldingInteract(true);
        assertFalse(state.isInteracting());
        assertTrue(state.isAttacking());
    }

    @Test
    void aHoldClicksOnceAtItsStartAndAgainAfterARelease() {
        final IInteraction interaction = Game.player().actor$attach().getInteraction();
        interaction.setHoldingAttack(true);
        // A hold gives a single attack when it begins, not one per tick.
        assertEquals(List.of(0, 1, 1, 1), attacks(4));
        interaction.setHoldingAttack(false);
        Game.ticks(2, () -> null);
        interaction.setHoldingAttack(true);
        // After a release and two ticks, a new hold starts another attack.
        assertEquals(List.of(0, 1, 1), attacks(3));

        // Detached in the middle of a hold, then a new actor's hold.
        Game.player().actor$detach();
        Game.MC.tick();
        Game.player().actor$attach().getInteraction().setHoldingAttack(true);
        // The new actor's hold starts an attack even though the previous actor was detached in the
        // middle of a hold.
        assertEquals(List.of(0, 1, 1), attacks(3));
    }
}
