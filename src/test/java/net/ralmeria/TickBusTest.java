/*
 * Checks ClientTickBus: when tasks added or removed from inside a running task take effect, and
 * that a script that waits again as soon as it wakes keeps being woken. It also checks that
 * scripts count bus ticks, run on a virtual thread and can drive an actor during a real-time run
 * of the client.
 */
package net.ralmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.util.MoveDirection;
import net.ralmeria.ticking.ClientTickBus;
import net.ralmeria.ticking.IClientTickBus;
import net.ralmeria.ticking.IWaitableTask;
import net.ralmeria.ticking.WaitableTask;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TickBusTest {
    private final IClientTickBus bus = ClientTickBus.getInstance();

    @AfterEach
    void reset() {
        Game.reset();
    }

    @Test
    void tasksRunEveryTickUntilTheTickAfterTheirRemoval() {
        final AtomicInteger runs = new AtomicInteger();
        final Runnable task = runs::incrementAndGet;
        // Removed once in the middle of the first tick: both runs of that tick happen, then one.
        final Runnable remover = () -> {
            if (runs.get() == 0) {
                bus.removeTick(task);
            }
        };
        bus.onTick(remover);
        bus.onTick(task);
        bus.onTick(task);
        // Tick 1 gives 2 from both registrations of task; from tick 2 one registration is left, so
        // one removeTick call takes off only one of the two.
        assertEquals(List.of(2, 3, 4), Game.ticks(3, runs::get));
        bus.removeTick(remover);
        bus.removeTick(task);
        // The second removeTick takes off the remaining registration.
        assertEquals(List.of(4, 4), Game.ticks(2, runs::get));
    }

    @Test
    void aTaskAddedByARunningTaskRunsFromTheNextTick() {
        final AtomicInteger runs = new AtomicInteger();
        final Runnable task = runs::incrementAndGet;
        final List<Runnable> added = new ArrayList<>();
        final Runnable adder = () -> {
            if (added.isEmpty()) {
                added.add(task);
                bus.onTick(task);
            }
        };
        bus.onTick(adder);
        // The task added during tick 1 first runs on tick 2.
        assertEquals(List.of(0, 1, 2), Game.ticks(3, runs::get));
        bus.removeTick(adder);
        bus.removeTick(task);
    }

    @Test
    void aScriptThatWaitsAgainAsSoonAsItWakesIsNeverLost() {
        final AtomicInteger wakes = new AtomicInteger();
        final IWaitableTask script = WaitableTask.create(task -> {
            while (true) {
                task.WaitForTicks(1);
                wakes.incrementAndGet();
            }
        });
        bus.submitWaitable(script);
        // A wake may come too late for the next tick, but not for 20 ticks in a row.
        for (int i = 0, missed = 0; i < 3000 && missed < 20; i++) {
            final int before = wakes.get();
            Game.MC.tick();
            final long until = System.nanoTime() + 2_000_000L;
            while (wakes.get() == before && System.nanoTime() < until) {
                Thread.onSpinWait();
            }
            missed = wakes.get() == before ? missed + 1 : 0;
            assertNotEquals(20, missed, "the script was lost after " + before + " wakes");
        }
        bus.removeWaitable(script);
    }

    @Test
    void scriptsWaitForTicksOfTheBusAndDriveAnActor() throws InterruptedException {
        final IActor actor = Game.player().actor$attach();
        final AtomicInteger tick = new AtomicInteger();
        final List<String> seen = new ArrayList<>();
        final List<Integer> wokeAt = new CopyOnWriteArrayList<>();
        final IWaitableTask removed = WaitableTask.create(script -> {
            script.WaitForTicks(2);
            wokeAt.add(-1);
        });
        bus.onTick(() -> {
            // One entry per tick from tick 1, so index 6 of seen is tick 7.
            seen.add(Game.MC.player.input.keyPresses.forward() + " " + Game.MC.player.getYRot());
            if (tick.incrementAndGet() == 1) {
                // Removed on tick 1, before its two-tick wait ends, so -1 is never added.
                bus.removeWaitable(removed);
            } else if (tick.get() == 12) {
                // Stopping during tick 12 makes run() return after that tick.
                Game.MC.stop();
            }
        });
        bus.submitWaitable(removed);
        bus.submitWaitable(WaitableTask.create(script -> {
            script.WaitForTicks(0);
            script.WaitForTicks(-1);
            // Waits of 0 and -1 return at once, so this records 0, the count before the first bus
            // task run, but only on a virtual thread; otherwise null fails the final check.
            wokeAt.add(Thread.currentThread().isVirtual() ? tick.get() : null);
            script.WaitForTicks(5);
            wokeAt.add(tick.get());
            actor.getMovement().walk(EnumSet.of(MoveDirection.RELATIVE_FRONT), 0);
            script.WaitForTicks(3);
            wokeAt.add(tick.get());
            actor.getOrientation().setYaw(90);
        }));
        Game.MC.run();

        // 0 comes from the waits that return at once, then 5 and 8 after waits of 5 and 3 ticks.
        assertEquals(List.of(0, 5, 8), wokeAt);
        // The walk of one run lands on tick 8, the turn on tick 9.
        assertEquals(List.of("false 0.0", "true 0.0", "false 90.0"), seen.subList(6, 9));
    }
}
