/*
 * Follows one player through attach, drive, detach and a second attach. While attached, the
 * actor's walk, yaw and held attack show up in the client's input, rotation and attackHeld; after
 * detach the keyboard and the player's own rotation rule again. Every read of the three endless
 * suppliers bumps one counter, so an unchanged count after detach shows that their tasks no longer
 * run.
 */
package net.ralmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.player.Input;
import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IPlayerActor;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.api.v1.util.MoveDirection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AttachTest {
    @AfterEach
    void reset() {
        Game.reset();
    }

    @Test
    void attachDrivesThePlayerAndDetachGivesItBack() {
        final IPlayerActor player = Game.player();
        assertNull(player.actor$getActor());
        // Detaching a player that has no actor returns without an exception.
        player.actor$detach();

        final IActor actor = player.actor$attach();
        assertSame(actor, player.actor$getActor());
        assertEquals(ActorPriority.ACTOR, actor.getPriority());
        // While an actor is attached, a second attach throws instead of replacing it.
        assertThrows(RuntimeException.class, player::actor$attach);
        actor.getMovement().walk(EnumSet.of(MoveDirection.RELATIVE_FRONT), -1);
        actor.getOrientation().setYaw(45);
        actor.getInteraction().setHoldingAttack(true);
        // Tasks that never end on their own, which the detach must take off the bus.
        final AtomicInteger reads = new AtomicInteger();
        actor.getMovement().sneak(() -> reads.incrementAndGet() > 0);
        actor.getOrientation().supplyPitch(() -> (float) reads.incrementAndGet());
        actor.getInteraction().holdAttack(() -> reads.incrementAndGet() > 0);
        Game.ticks(3, () -> null);
        assertTrue(Game.MC.player.input.keyPresses.forward());
        assertTrue(Game.MC.attackHeld);
        assertEquals(45, Game.MC.player.getYRot());

        player.actor$detach();
        // The reads so far, which the last check of the test must find unchanged.
        final int read = reads.get();
        assertNull(player.actor$getActor());
        // The input the actor wrote on its last tick is used on the next one.
        Game.MC.tick();
        final int uses = Game.MC.usesStarted;
        Game.KEYS.keyLeft.press();
        Game.KEYS.keyUse.press();
        Game.MC.player.setYRot(10);
        Game.ticks(2, () -> null);
        // Only keyLeft is down, so the Input is the keyboard's own, with left alone and no trace
        // of the actor's forward walk.
        assertEquals(new Input(false, false, true, false, false, false, false), Game.MC.player.input.keyPresses);
        assertFalse(Game.MC.attackHeld);
        assertTrue(Game.MC.useHeld);
        assertEquals(uses + 1, Game.MC.usesStarted);
        // The yaw of 10 set by hand survives two ticks, so the detached actor no longer writes its
        // 45.
        assertEquals(10, Game.MC.player.getYRot());
        assertEquals(read, reads.get());

        // After a detach a fresh actor can be attached, here with USER priority instead of the
        // default ACTOR.
        final IActor next = player.actor$attach(ActorPriority.USER);
        assertNotSame(actor, next);
        assertEquals(ActorPriority.USER, next.getPriority());
    }
}
