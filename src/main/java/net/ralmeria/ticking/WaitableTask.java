/*
 * Runs an action on its own virtual thread, started at construction, and lets that action block
 * until a number of ticks have passed. WaitForTicks parks the thread, and tick advances the
 * counter only while a wait is pending, unparking the thread at the target.
 */
package net.ralmeria.ticking;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

public class WaitableTask implements IWaitableTask, ITickable {
    private final Thread actionThread;
    private final AtomicLong tick = new AtomicLong();
    private volatile long wakeTick = -1;

    public WaitableTask(final Consumer<IWaitableTask> action) {
        actionThread = Thread.startVirtualThread(() -> action.accept(this));
    }

    public static IWaitableTask create(final Consumer<IWaitableTask> action) {
        return new WaitableTask(action);
    }

    @Override
    public void tick() {
        if (wakeTick < 0) {
            return;
        }

        if (tick.incrementAndGet() >= wakeTick) {
            // Cleared before the wake, so that a wait the woken action starts at once is kept.
            wakeTick = -1;
            LockSupport.unpark(actionThread);
        }
    }

    @Override
    public void WaitForTicks(final int ticks) {
        if (ticks <= 0) {
            return;
        }

        // With the counter at 5, a wait of 3 sets the target to 8; the third tick reaches 8 and
        // wakes the thread, and the loop re-parks on any earlier wakeup.
        wakeTick = tick.get() + ticks;
        while (tick.get() < wakeTick) LockSupport.park(this);
    }
}
