package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for the game's local player: its client, its input and the input's tick.
 */
public class LocalPlayer extends Entity {
    private final Minecraft minecraft;
    public ClientInput input;

    public LocalPlayer(final Minecraft minecraft, final ClientInput input) {
        this.minecraft = minecraft;
        this.input = input;
    }

    public void tick() {
        input.tick();
    }
}
