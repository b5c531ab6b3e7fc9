package net.minecraft.client;

import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Stand-in for the game's client, not the game: one local player and its options. Each tick reads
 * the use and attack keys in handleKeybinds, runs the player's input tick, then posts
 * ClientTickEvent.Post on the game bus; run() ticks 20 times a second, each tick 50 ms after the
 * last, until stop().
 */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final LocalPlayer player;
    /**
     * What handleKeybinds did: attacks and uses started so far, and whether each key was held on
     * the last tick.
     */
    public int attacksStarted;
    public int usesStarted;
    public boolean attackHeld;
    public boolean useHeld;

    private final IEventBus gameBus;
    private volatile boolean running = true;

    public Minecraft(final IEventBus gameBus) {
        this.gameBus = gameBus;
        this.player = new LocalPlayer(this, new KeyboardInput(options));
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void run() throws InterruptedException {
        long next = System.nanoTime();
        while (running) {
            next += 50_000_000L;
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
            tick();
        }
    }

    public void stop() {
        running = false;
    }

    public void tick() {
        handleKeybinds();
        player.tick();
        gameBus.post(new ClientTickEvent.Post());
    }

    private void handleKeybinds() {
        while (options.keyAttack.consumeClick()) {
            attacksStarted++;
        }
        while (options.keyUse.consumeClick()) {
            usesStarted++;
        }
        attackHeld = options.keyAttack.isDown();
        useHeld = options.keyUse.isDown();
    }
}
