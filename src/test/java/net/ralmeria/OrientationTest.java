/*
 * Checks how the actor's rotation calls reach the player's yaw and pitch and its previous-tick
 * values. Under ACTOR the actor's stored rotation replaces the player's; under USER only the
 * actor's changes are added to it.
 */
package net.ralmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.ralmeria.api.v1.IOrientation;
import net.ralmeria.api.v1.util.ActorPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OrientationTest {
    @AfterEach
    void reset() {
        Game.reset();
    }

    /**
     * After one tick: yaw, pitch and the previous yaw and pitch.
     */
    private static List<Float> rotationAfterATick() {
        Game.MC.tick();
        return List.of(Game.MC.player.getYRot(), Game.MC.player.getXRot(), Game.MC.player.yRotO, Game.MC.player.xRotO);
    }

    @Test
    void theStoredRotationIsThePlayersUnderActor() {
        Game.MC.player.setYRot(5);
        Game.MC.player.setXRot(6);
        final IOrientation orientation = Game.player().actor$attach().getOrientation();
        orientation.setRotation(90, 30);
        assertEquals(List.of(90f, 30f, 5f, 6f), rotationAfterATick());
        orientation.addYaw(10);
        orientation.addYaw(10);
        orientation.addRotation(5, -10);
        // 90 + 10 + 10 + 5 gives 115 and 30 - 10 gives 20, so added turns pile up before the tick.
        assertEquals(List.of(115f, 20f, 90f, 30f), rotationAfterATick());

        // A supplier is read at the end of each tick and its value written on the next.
        final AtomicInteger turns = new AtomicInteger();
        orientation.supplyRotation(() -> 100f + turns.incrementAndGet(), () -> (float) -turns.get());
        // The first tick still shows 115; the value read at its end, 101, lands on the second
        // tick, then 102 and 103.
        assertEquals(List.of(115f, 101f, 102f, 103f), Game.ticks(4, Game.MC.player::getYRot));
        // Pitch -3 pairs with yaw 103 because the pitch supplier reads the count that the yaw
        // supplier has just raised.
        assertEquals(-3f, Game.MC.player.getXRot());
    }

    @Test
    void onlyTheActorsChangeTurnsTheViewUnderUser() {
        Game.MC.player.setYRot(33);
        Game.MC.player.setXRot(12);
        final IOrientation orientation = Game.player().actor$attach(ActorPriority.USER).getOrientation();
        assertEquals(List.of(33f, 12f, 33f, 12f), rotationAfterATick());

        orientation.addYaw(10);
        orientation.addPitch(-2);
        assertEquals(List.of(43f, 10f, 33f, 12f), rotationAfterATick());
        Game.MC.player.setYRot(50);
        // The player's own turn to 50 is kept, and the pitch stays at 10.
        assertEquals(List.of(50f, 10f, 50f, 10f), rotationAfterATick());
    }
}
