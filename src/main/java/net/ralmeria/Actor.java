/*
 * Mod entry class; its constructor receives the mod event bus and registers nothing.
 */
package net.ralmeria;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(Constants.MOD_ID)
public class Actor {
    public Actor(IEventBus modEventBus) {
    }
}
