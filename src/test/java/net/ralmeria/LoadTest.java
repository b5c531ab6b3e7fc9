/*
 * Checks that the client loaded with the mod's mixins, seen as the writer interfaces on the
 * player, its input and the client. It also checks that a task on ClientTickBus runs once per
 * client tick.
 */
package net.ralmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.ralmeria.api.v1.IPlayerActor;
import net.ralmeria.api.v1.util.IClientInputWriter;
import net.ralmeria.api.v1.util.IClientInteractionWriter;
import net.ralmeria.api.v1.util.IClientRotationWriter;
import net.ralmeria.ticking.ClientTickBus;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void clientAppliesTheMixinsAndTicksTheBusOncePerTick() {
        assertInstanceOf(IPlayerActor.class, Game.MC.player);
        assertInstanceOf(IClientRotationWriter.class, Game.MC.player);
        assertInstanceOf(IClientInputWriter.class, Game.MC.player.input);
        assertInstanceOf(IClientInteractionWriter.class, Game.MC);

        final AtomicInteger runs = new AtomicInteger();
        final Runnable task = runs::incrementAndGet;
        ClientTickBus.getInstance().onTick(task);
        // Each read follows one tick, so 1, 2, 3 means exactly one run per tick.
        final List<Integer> perTick = Game.ticks(3, runs::get);
        ClientTickBus.getInstance().removeTick(task);
        assertEquals(List.of(1, 2, 3), perTick);
    }
}
