/*
 * Mixin accessor that exposes the private Minecraft client instance held by each LocalPlayer.
 */
package net.ralmeria.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LocalPlayer.class)
public interface LocalPlayerAccessor {
    @Accessor("minecraft")
    Minecraft getMinecraft();
}
