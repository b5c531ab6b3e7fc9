/*
 * Rebuilds keyPresses from seven movement keys each tick and derives a normalized move vector.
 */
package net.minecraft.client.player;

import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

/**
 * Stand-in for the game's keyboard input: each tick reads the movement keys from the options.
 */
public class KeyboardInput extends ClientInput {
    private final Options options;

    public KeyboardInput(final Options options) {
        this.options = options;
    }

    @Override
    public void tick() {
        keyPresses = new Input(options.keyUp.isDown(), options.keyDown.isDown(), options.keyLeft.isDown(), options.keyRight.isDown(), options.keyJump.isDown(), options.keyShift.isDown(), options.keySprint.isDown());
        final float lateral = (keyPresses.left() ? 1 : 0) - (keyPresses.right() ? 1 : 0);
        moveVector = new Vec2(lateral, (keyPresses.forward() ? 1 : 0) - (keyPresses.backward() ? 1 : 0)).normalized();
    }
}
