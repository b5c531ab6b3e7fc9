/*
 * Registers, and queues the removal of, per-tick Runnables and waitable tasks.
 */
package net.ralmeria.ticking;

public interface IClientTickBus {
    void onTick(Runnable task);
    void removeTick(Runnable task);

    void submitWaitable(IWaitableTask task);
    void removeWaitable(IWaitableTask task);
}
