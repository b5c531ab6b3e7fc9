/*
 * Mixin accessor interface that gives code a setter for the private move vector of ClientInput
 * instances.
 */
package net.ralmeria.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientInput.class)
public interface ClientInputAccessor {
    @Accessor("moveVector")
    void setMoveVector(Vec2 moveVector);
}
