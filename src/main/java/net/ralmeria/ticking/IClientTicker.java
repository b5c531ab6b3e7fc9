/*
 * Single tick entry point that drives one pass of scheduled work.
 */
package net.ralmeria.ticking;

public interface IClientTicker {
    void tick();
}
