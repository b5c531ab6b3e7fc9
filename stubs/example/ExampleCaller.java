package example;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IPlayerActor;
import net.ralmeria.api.v1.util.MoveDirection;
import net.ralmeria.ticking.ClientTickBus;
import net.ralmeria.ticking.WaitableTask;

/**
 * An example caller mod, not part of this mod: it attaches an actor to the local player, walks
 * forward, turns and attacks, and prints what the player does on each tick.
 */
public final class ExampleCaller {
    public static void main(final String[] args) {
        final Minecraft minecraft = Minecraft.getInstance();
        final LocalPlayer player = minecraft.player;
        final IActor actor = ((IPlayerActor) player).actor$attach();
        actor.getMovement().walk(EnumSet.of(MoveDirection.RELATIVE_FRONT), 3);

        final int[] tick = { 0 };
        ClientTickBus.getInstance().onTick(() -> System.out.printf("tick %2d: %s move %s yaw %.1f pitch %.1f attacks %d uses %d%n",
            ++tick[0], player.input.keyPresses, player.input.getMoveVector(), player.getYRot(), player.getXRot(), minecraft.attacksStarted, minecraft.usesStarted));
        ClientTickBus.getInstance().submitWaitable(WaitableTask.create(script -> {
            script.WaitForTicks(6);
            actor.getOrientation().addRotation(90, 20);
            actor.getInteraction().attack();
            script.WaitForTicks(4);
            ((IPlayerActor) player).actor$detach();
            minecraft.stop();
        }));
    }
}
