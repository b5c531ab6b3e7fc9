/*
 * Something advanced once per tick, such as a waitable task's counter.
 */
package net.ralmeria.ticking;

public interface ITickable {
    void tick();
}
