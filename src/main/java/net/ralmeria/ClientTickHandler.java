/*
 * Forwards each client tick, after the tick's main work, to the ticker that ClientTickBus.init()
 * returns when this class loads.
 */
package net.ralmeria;

import net.ralmeria.ticking.ClientTickBus;
import net.ralmeria.ticking.IClientTicker;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public final class ClientTickHandler {
    /**
     * Created once, when the class is first initialized.
     */
    private static final IClientTicker ticker = ClientTickBus.init();

    @SubscribeEvent
    public static void onClientTick(final ClientTickEvent.Post event) {
        ticker.tick();
    }
}
