package net.ralmeria;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.ralmeria.api.v1.IPlayerActor;

/**
 * The stand-in client that standin.GameSession started, as the tests step it.
 */
final class Game {
    static final Minecraft MC = Minecraft.getInstance();
    static final Options KEYS = MC.options;

    static IPlayerActor player() {
        return (IPlayerActor) MC.player;
    }

    /**
     * Runs n client ticks and reads the given value after each.
     */
    static <T> List<T> ticks(final int n, final Supplier<T> read) {
        final List<T> values = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            MC.tick();
            values.add(read.get());
        }
        return values;
    }

    /**
     * Detaches any actor, lets go of every key and lets the last writes pass.
     */
    static void reset() {
        player().actor$detach();
        for (final KeyMapping key : List.of(KEYS.keyUp, KEYS.keyDown, KEYS.keyLeft, KEYS.keyRight, KEYS.keyJump, KEYS.keyShift, KEYS.keySprint, KEYS.keyUse, KEYS.keyAttack)) {
            key.release();
            while (key.consumeClick()) {
            }
        }
        ticks(2, () -> null);
        MC.player.setYRot(0);
        MC.player.setXRot(0);
    }
}
