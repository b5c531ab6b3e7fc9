/*
 * Singleton tick scheduler: init creates the instance and returns a ticker whose tick runs one
 * pass over the registered work. getInstance throws until init has been called. Each pass first
 * applies queued removals, then runs every Runnable, then ticks every waitable task.
 */
package net.ralmeria.ticking;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

public class ClientTickBus implements IClientTickBus {
    private final List<Runnable> tasks = new CopyOnWriteArrayList<>();
    private final List<IWaitableTask> waitables = new CopyOnWriteArrayList<>();

    /**
     * Removals take effect only at the start of the next pass, so a task removed while a pass runs
     * can still run in that pass.
     */
    private final List<Runnable> removableRunnables = new CopyOnWriteArrayList<>();
    private final List<IWaitableTask> removableWaitables = new CopyOnWriteArrayList<>();

    @Nullable
    private static ClientTickBus instance;

    // region Singleton

    private ClientTickBus() {}

    public static IClientTickBus getInstance() {
        if (instance == null) {
            throw new RuntimeException("ClientTickBus has not been initialized");
        }

        return instance;
    }

    // endregion Singleton

    // region IClientTickBus

    @Override
    public void onTick(Runnable task) {
        tasks.add(task);
    }

    @Override
    public void removeTick(Runnable task) {
        removableRunnables.add(task);
    }

    @Override
    public void submitWaitable(IWaitableTask task) {
        waitables.add(task);
    }

    @Override
    public void removeWaitable(IWaitableTask task) {
        removableWaitables.add(task);
    }

    // endregion IClientTickBus

    public static IClientTicker init() {
        instance = new ClientTickBus();
        return new ClientTicker(instance::tickTasks);
    }

    private void tickTasks() {
        for (final var removable : removableRunnables) {
            // List.remove drops only the first match, so a Runnable registered twice needs two
            // removeTick calls.
            tasks.remove(removable);
            removableRunnables.remove(removable);
        }

        for (final var removable : removableWaitables) {
            waitables.remove(removable);
            removableWaitables.remove(removable);
        }

        // Copy-on-write iteration works on a snapshot, so tasks added during this loop first run
        // on the next pass.
        for (final var task : tasks) {
            if (task != null) {
                task.run();
            }
        }

        for (final var waitable : waitables) {
            if (waitable != null) {
                ((ITickable) waitable).tick();
            }
        }
    }
}
