/*
 * Adapts a Runnable to IClientTicker; each tick runs it once.
 */
package net.ralmeria.ticking;

public class ClientTicker implements IClientTicker {
    private final Runnable runner;

    public ClientTicker(final Runnable runner) {
        this.runner = runner;
    }

    @Override
    public void tick() {
        runner.run();
    }
}
