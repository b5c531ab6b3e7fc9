/*
 * Replaces the keyboard input tick of the client so movement can come from a supplied Input
 * instead of the keybinds. A caller hands an Input to actor$tick, and the next tick copies it into
 * keyPresses and drops it. Each supplied Input therefore drives one tick, and later ticks fall
 * back to the live key states. The move vector is then rebuilt from the chosen presses through
 * ClientInputAccessor.
 */
package net.ralmeria.mixin;

import net.ralmeria.api.v1.util.IClientInputWriter;
import net.minecraft.client.Options;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(KeyboardInput.class)
public class ClientInputWriter implements IClientInputWriter {
    @Shadow
    @Final
    private Options options;

    /**
     * Pending one-shot Input; null means the next tick reads the keybinds.
     */
    @Unique
    private Input actor$overwrite = null;

    @Override
    public void actor$tick(Input input) {
        actor$overwrite = input;
    }

    /**
     * Maps a pair of opposing keys to an axis value: 1 when only the first is down, -1 when only
     * the second is, and 0 when both or neither are.
     */
    @Unique
    private static float actor$calculateImpulse(boolean input, boolean otherInput) {
        if (input == otherInput) {
            return 0.0f;
        }

        return input ? 1.0f : -1.0f;
    }

    @Overwrite
    public void tick() {
        Input newInput;
        if (actor$overwrite != null) {
            newInput = new Input(
                actor$overwrite.forward(),
                actor$overwrite.backward(),
                actor$overwrite.left(),
                actor$overwrite.right(),
                actor$overwrite.jump(),
                actor$overwrite.shift(),
                actor$overwrite.sprint()
            );

            // Cleared so that the supplied Input is used for this tick only.
            actor$overwrite = null;
        } else {
            newInput = new Input(
                options.keyUp.isDown(),
                options.keyDown.isDown(),
                options.keyLeft.isDown(),
                options.keyRight.isDown(),
                options.keyJump.isDown(),
                options.keyShift.isDown(),
                options.keySprint.isDown()
            );
        }

        actor$getThisAsClientInput().keyPresses = newInput;
        final var longitudinalImpulse = actor$calculateImpulse(actor$getThisAsClientInput().keyPresses.forward(), actor$getThisAsClientInput().keyPresses.backward());
        final var lateralImpulse = actor$calculateImpulse(actor$getThisAsClientInput().keyPresses.left(), actor$getThisAsClientInput().keyPresses.right());
        // Lateral goes first, so forward plus left gives (1, 1), which normalizes to about (0.707,
        // 0.707) and keeps diagonal input at unit length.
        actor$getThisAsClientInputAccessor().setMoveVector(new Vec2(lateralImpulse, longitudinalImpulse).normalized());
    }

    @Unique
    private ClientInputAccessor actor$getThisAsClientInputAccessor() {
        return (ClientInputAccessor) this;
    }

    @Unique
    private ClientInput actor$getThisAsClientInput() {
        return (ClientInput) (Object) this;
    }
}
