/*
 * Handle that lets a running task block itself for a number of ticks.
 */
package net.ralmeria.ticking;

public interface IWaitableTask {
    void WaitForTicks(int ticks);
}
